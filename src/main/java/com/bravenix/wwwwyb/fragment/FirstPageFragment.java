/*
 * Builds the home screen as a circular menu of six icon-and-label items and routes each tap to a
 * feature screen. Navigation needs a non-empty login ticket in MyApplication. Without one, the tap
 * asks the hosting MainActivity to open its login window instead.
 */
package com.bravenix.wwwwyb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.activity.CommunitySetUpActivity;
import com.bravenix.wwwwyb.activity.ErWeiMaActivity;
import com.bravenix.wwwwyb.activity.FunctionlibraryActivity;
import com.bravenix.wwwwyb.activity.MainActivity;
import com.bravenix.wwwwyb.activity.PeopleManagementActivity;
import com.bravenix.wwwwyb.activity.PeopleTalkingActivity;
import com.zhy.view.CircleMenuLayout;

public class FirstPageFragment extends BaseFragmentActivity {
	TextView text;
	MainActivity mainActivity;
	Button btn;
	private CircleMenuLayout mCircleMenuLayout;
	/**
	 * mItemTexts and mItemImgs are parallel arrays: index i in each describes the menu item at
	 * position i, so they must keep the same length and order.
	 */
	private String[] mItemTexts = new String[] { "预留项目 ", "功能库",
			"推广二维码", "业主交流", "业主管理", "社区配置" };
	private int[] mItemImgs = new int[] { R.drawable.ylxm, R.drawable.gnk,
			R.drawable.tgewm, R.drawable.yzjl, R.drawable.yzgl,
			R.drawable.sqpz };

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_shouye;
	}

	@Override
	public void initlayout(View v) {
		mCircleMenuLayout = (CircleMenuLayout) v
				.findViewById(R.id.id_menulayout);
		mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);
		mCircleMenuLayout.leaveSomeSpace();
		mCircleMenuLayout
				.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

					@Override
					public void itemClick(View view, int pos) {
						if (MyApplication.ticket != null
								&& !MyApplication.ticket.equals("")) {
							// Positions follow the array order: 1 FunctionlibraryActivity, 2
							// ErWeiMaActivity, 3 PeopleTalkingActivity, 4
							// PeopleManagementActivity, 5 CommunitySetUpActivity. Position 0 opens
							// nothing.
							if (pos == 1) {
								Intent intent = new Intent(getActivity(),
										FunctionlibraryActivity.class);
								startActivity(intent);
							} else if (pos == 5) {
								Intent intent = new Intent(getActivity(),
										CommunitySetUpActivity.class);
								startActivity(intent);
							} else if (pos == 4) {
								Intent intent = new Intent(getActivity(),
										PeopleManagementActivity.class);
								startActivity(intent);
							} else if (pos == 2) {
								Intent intent = new Intent(getActivity(),
										ErWeiMaActivity.class);
								startActivity(intent);
							} else if (pos == 3) {
								Intent intent = new Intent(getActivity(),
										PeopleTalkingActivity.class);
								startActivity(intent);
							}
						} else {
							// mainActivity is set in onAttach; the null check skips the login
							// prompt when no activity has been stored.
							if (mainActivity != null) {
								mainActivity.openLoginWindow();
							}
						}
					}

					@Override
					public void itemCenterClick(View view) {

					}
				});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires this fragment to be hosted by MainActivity.
		mainActivity = (MainActivity) activity;
	}

}
