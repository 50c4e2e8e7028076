/*
 * Shows visitor registrations in two swipeable pages, not yet passed and passed, under a tab
 * strip. A header button opens AddVisitorsActivity. ininlayout connects the ViewPager to
 * MyPagerAdapter, links the PagerSlidingTabStrip to that pager, and then styles the strip. The
 * adapter keeps the two page fragments in the activity's fields, so each is built at most once per
 * activity instance.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.fragment.NoPassFragment;
import com.bravenix.wwwwyb.fragment.PassFragment;
import com.bravenix.wwwwyb.userdefineview.PagerSlidingTabStrip;

/**
 * @description  访客登记列表
 * 
 *
 */
public class VisitorsCheckActivity extends BaseActivity implements
		View.OnClickListener {
	TextView re_more, te_title;
	ImageView top_backs;
	private NoPassFragment noPassFragment;
	private PassFragment passFragment;

	 ViewPager pager;
	 private PagerSlidingTabStrip tabs;

	@Override
	public void ininlayout() {
		re_more = (TextView) findViewById(R.id.re_more);
		re_more.setText("添加访客");
		re_more.setVisibility(View.VISIBLE);
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("访客登记");
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);
		re_more.setOnClickListener(this);
		
		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// The limit of 4 exceeds the two pages, so both fragments stay attached while the user
		// swipes between them.
		pager.setOffscreenPageLimit(4);
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		tabs.setViewPager(pager);
		setTabsValue();
		
	}


	@Override
	public int getConentLayout() {
		return R.layout.activity_delivery;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backs:
			MyApplication.finishTarget(VisitorsCheckActivity.class);
			finish();
			break;
		case R.id.re_more:
			// Opens the add screen with no extras.
			Intent intent = new Intent(this, AddVisitorsActivity.class);
			startActivity(intent);
			break;
		}
	}


	 /**
	  * Sizes are converted from dp or sp to pixels, and the int cast truncates them. At a density
	  * of 2.0 the underline becomes 2 px and the indicator 8 px.
	  */
	 private void setTabsValue() {
	  // 设置Tab是自动填充满屏幕的
	  tabs.setShouldExpand(true);
	  // 设置Tab的分割线是透明的
	  tabs.setDividerColor(Color.TRANSPARENT);
	  // 设置Tab底部线的高度
	  tabs.setUnderlineHeight((int) TypedValue.applyDimension(
	    TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
	  // 设置Tab Indicator的高度
	  tabs.setIndicatorHeight((int) TypedValue.applyDimension(
	    TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
	  // 设置Tab标题文字的大小
	  tabs.setTextSize((int) TypedValue.applyDimension(
	    TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
	  // 设置Tab Indicator的颜色
	  tabs.setIndicatorColor(Color.parseColor("#06c1ae"));
	  // 设置选中Tab文字的颜色
	  tabs.setSelectedTextColor(Color.parseColor("#06c1ae"));
	  // 取消点击Tab时的背景色
	  tabs.setTabBackground(0);
	 }

	 
	
	 public class MyPagerAdapter extends FragmentPagerAdapter {

	     /**
	      * The array length sets the page count, and each index gives both the tab title and the
	      * getItem position.
	      */
	     private final String[] titles = { "未通行", "已通行" };

	     public MyPagerAdapter(FragmentManager fm) {
	         super(fm);
	     }

	     @Override
	     public CharSequence getPageTitle(int position) {
	         return titles[position];
	     }

	     @Override
	     public int getCount() {
	         return titles.length;
	     }

	     @Override
	     public Fragment getItem(int position) {
	    	 // Positions 0 and 1 map to the cached fragments, which are created on first request.
	    	 // getCount limits requests to those two positions; any other position would return
	    	 // null.
	    	 Fragment fragment = null;
	    	 switch(position){
	    	 case 0:
	    		 if (noPassFragment == null)
				{
					noPassFragment = new NoPassFragment();
				}
	    		 fragment = noPassFragment;
	    		 break;
	    	 case 1:
	    		 if (passFragment  == null)
	 			{
	 				passFragment = new PassFragment();
	 			}
	    		 fragment = passFragment;
	    		 break;
	    	
	    	 }
	     
	         return fragment;
	     }
	 }

}
