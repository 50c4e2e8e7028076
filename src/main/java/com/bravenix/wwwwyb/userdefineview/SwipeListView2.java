package com.bravenix.wwwwyb.userdefineview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The parcels-collected list (fragment_pick): a SwipeListView whose rows hold only a delete action.
 */
public class SwipeListView2 extends SwipeListView {

	public SwipeListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeListView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
