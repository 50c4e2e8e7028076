package com.bravenix.wwwwyb.userdefineview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The owners list (activity_peoplemanage): a SwipeListView whose rows hold only an edit action.
 */
public class SwipeListViewForDelete extends SwipeListView {

	public SwipeListViewForDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeListViewForDelete(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
