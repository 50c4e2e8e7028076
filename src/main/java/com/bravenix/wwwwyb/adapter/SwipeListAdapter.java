/*
 * Base for adapters whose rows have two panes; subclasses call sizePanes from getView so the left
 * pane fills the row and the right pane gets the fixed width given at construction.
 */
package com.bravenix.wwwwyb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A list adapter whose rows (in a SwipeListView) have a left pane item_left that fills the row and
 * a right pane item_right, mRightWidth pixels wide, that shows only when the list slides the row.
 */
abstract class SwipeListAdapter extends ListBaseAdapter {
    /**
     * Width in pixels of each row's right pane, fixed at construction.
     */
    private int mRightWidth;

    SwipeListAdapter(Context ctx, int rightWidth) {
        super(ctx);
        mRightWidth = rightWidth;
    }

    /**
     * The list given to setList, not a copy.
     */
    public List getList() {
        return this.list;
    }

    /**
     * Sizes the row's panes; called on every bind.
     */
    protected void sizePanes(View itemLeft, View itemRight) {
        itemLeft.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A width of 0 would leave the right pane empty, with nothing for the slide to reveal.
        itemRight.setLayoutParams(new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
