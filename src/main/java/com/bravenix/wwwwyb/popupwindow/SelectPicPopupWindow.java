/*
 * Dropdown menu popup with three entries, shezhi, guanyu and getout. Each entry dismisses the
 * popup and then calls the matching OnclickItems method, but only if a listener has been set.
 * getout is shown only while MyApplication.ticket is non-null and non-empty, checked once at
 * construction. The popup is a third of the display width plus 50 pixels wide, wraps its content
 * in height, and closes when a touch is released above pop_layout.
 */
package com.bravenix.wwwwyb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;

public class SelectPicPopupWindow extends PopupWindow {

	private Button btn_cancel;
	private View mMenuView;
	OnclickItems onclickItems;

	@SuppressWarnings("deprecation")
    public SelectPicPopupWindow(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow_selectpic, null);
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		// Display width in pixels, read through the deprecated Display getters.
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		LinearLayout shezhi=(LinearLayout) mMenuView.findViewById(R.id.shezhi);
		LinearLayout guanyu=(LinearLayout) mMenuView.findViewById(R.id.guanyu);
		LinearLayout getout=(LinearLayout) mMenuView.findViewById(R.id.getout);
		// Checked only here, so a ticket change while the popup exists does not update the entry.
		if (MyApplication.ticket!=null&&!MyApplication.ticket.equals("")) {
			getout.setVisibility(View.VISIBLE);
		}else {
			getout.setVisibility(View.GONE);
		}
		shezhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(onclickItems!=null){
					onclickItems.shezhi();
				}
			}
		});
		getout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(onclickItems!=null){
					onclickItems.getout();
				}
			}
		});
		guanyu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(onclickItems!=null){
					onclickItems.guanyu();
				}
			}
		});

		this.setContentView(mMenuView);
		// For example, a 1080-pixel-wide display gives 1080/3+50 = 410 pixels; integer division
		// drops any remainder.
		this.setWidth(w/3+50);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.weixinstyle);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		// a touch released above the menu layout closes the popup
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Top edge of pop_layout, compared against the touch's y offset within mMenuView.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returns true for every event, so mMenuView consumes all touches it receives, not
				// only the releases.
				return true;
			}

		});

	}
	public void setOnclickItems(OnclickItems onclickItems) {
		this.onclickItems = onclickItems;
	}

	public interface OnclickItems {
		public void shezhi();

		public void getout();
		
		public void guanyu();
	}

}
