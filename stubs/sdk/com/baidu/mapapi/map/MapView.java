// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView), written from the app's calls.
// A plain, empty ViewGroup in place of the map; a finger drag on it moves its BaiduMap's centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** There are no tiles or map surface to free: nothing is drawn. */
    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            dragging = false;
            return true;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            float dx = event.getX() - lastX;
            float dy = event.getY() - lastY;
            if (action != MotionEvent.ACTION_CANCEL && (dx != 0 || dy != 0)) {
                if (!dragging) {
                    map.dragStart();
                    dragging = true;
                }
                map.dragBy(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
            }
            if (action != MotionEvent.ACTION_MOVE && dragging) {
                map.dragEnd();
                dragging = false;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
