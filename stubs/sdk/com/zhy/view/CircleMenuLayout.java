// Stand-in for com.zhy.view.CircleMenuLayout (a circular menu view), written from the app's calls.
// It lays its items (layout circle_menu_item: icon above text) out evenly on a circle, the first
// at the top and then clockwise, and reports a tap on item i as itemClick(view, i). Children from
// the XML sit in the middle; the one with id id_circle_menu_item_center reports itemCenterClick.
// leaveSomeSpace() and leavelitleSpace() set the gap between the circle of items and the edge.
package com.zhy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Items keep their places here, whereas the library's menu turns under a swipe and keeps turning
 * after a fling.
 */
public class CircleMenuLayout extends ViewGroup {

    /** Gaps between the items and the edge, as a part of the circle's diameter. */
    private static final float SOME_SPACE = 1 / 8f;
    private static final float LITTLE_SPACE = 1 / 16f;
    /** Room for each item, as a part of the diameter. */
    private static final float ITEM_SIZE = 1 / 5f;

    private final List<View> items = new ArrayList<View>();
    private float space;
    private OnMenuItemClickListener listener;

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View center = findViewById(R.id.id_circle_menu_item_center);
        if (center != null) {
            center.setOnClickListener(v -> listener.itemCenterClick(v));
        }
    }

    /** One item for each icon that has a text, so with 5 icons and 6 texts there are 5 items. */
    public void setMenuItemIconsAndTexts(int[] resIds, String[] texts) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int count = Math.min(resIds.length, texts.length);
        for (int i = 0; i < count; i++) {
            View item = inflater.inflate(R.layout.circle_menu_item, this, false);
            ((ImageView) item.findViewById(R.id.id_circle_menu_item_image)).setImageResource(resIds[i]);
            ((TextView) item.findViewById(R.id.id_circle_menu_item_text)).setText(texts[i]);
            final int pos = i;
            item.setOnClickListener(v -> listener.itemClick(v, pos));
            items.add(item);
            addView(item);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void leaveSomeSpace() {
        space = SOME_SPACE;
        requestLayout();
    }

    public void leavelitleSpace() {
        space = LITTLE_SPACE;
        requestLayout();
    }

    /** A square as large as fits, unless the size is fixed; a side left open follows the other. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            w = h;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            h = w;
        }
        int d = Math.min(w, h);
        setMeasuredDimension(resolveSize(d, widthMeasureSpec), resolveSize(d, heightMeasureSpec));
        int itemSpec = MeasureSpec.makeMeasureSpec((int) (d * ITEM_SIZE), MeasureSpec.AT_MOST);
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (items.contains(child)) {
                child.measure(itemSpec, itemSpec);
            } else {
                measureChild(child, widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float cx = (r - l) / 2f;
        float cy = (b - t) / 2f;
        int d = Math.min(r - l, b - t);
        float radius = d / 2f - d * space - d * ITEM_SIZE / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int index = items.indexOf(child);
            float x = cx;
            float y = cy;
            if (index >= 0) {
                double angle = 2 * Math.PI * index / items.size();
                x += (float) (radius * Math.sin(angle));
                y -= (float) (radius * Math.cos(angle));
            }
            int left = Math.round(x - child.getMeasuredWidth() / 2f);
            int top = Math.round(y - child.getMeasuredHeight() / 2f);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    public interface OnMenuItemClickListener {

        void itemClick(View view, int pos);

        void itemCenterClick(View view);
    }
}
