/*
 * Builds a four-tab community configuration screen once the community data arrives from
 * ActionUtil.getSheQuData. On success, four fragments share one Bundle holding the SheQuModel
 * under "model", and the pager and tab strip are attached only then. A Handler registered through
 * setmHandler is the only channel back to the page content. Message 1 follows a resultCode 110
 * result that stores lat/lng in MyApplication. Message 2 is sent on resume once all eight
 * sheng/shi/qu/di name and id fields in MyApplication are set.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.fragment.CommunityBaseSetUpFragment;
import com.bravenix.wwwwyb.fragment.CommunityBianMingSetUpFragment;
import com.bravenix.wwwwyb.fragment.CommunityGNKSetUpFragment;
import com.bravenix.wwwwyb.fragment.CommunityPayMoneySetUpFragment;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.SheQuModel;
import com.bravenix.wwwwyb.userdefineview.PagerSlidingTabStrip;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 社区设置
 * 
 */
public class CommunitySetUpActivity extends BaseActivityForSwipeBack implements
		View.OnClickListener {

	/**
	 * These four fragments go into fragments in this order, which must match the titles order in
	 * MyPagerAdapter.
	 */
	private CommunityBaseSetUpFragment chatFragment;
	private CommunityPayMoneySetUpFragment foundFragment;
	private CommunityGNKSetUpFragment contactsFragment;
	private CommunityBianMingSetUpFragment contactsFragment2;

	/**
	 * MyPagerAdapter.getItem reads from this list by position, so it needs one entry per title
	 * before the adapter is set.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private DisplayMetrics dm;
	private PagerSlidingTabStrip tabs;
	ViewPager pager;
	ActionUtil actionUtil;

	TextView te_title;
	ImageView top_backs;
	Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onResume sends message 2 only when all eight fields are non-null, so clearing them here
		// stops that message until another screen fills all eight again.
		MyApplication.shengName = null;
		MyApplication.shengId = null;
		MyApplication.shiName = null;
		MyApplication.shiId = null;
		MyApplication.quName = null;
		MyApplication.quId = null;
		MyApplication.diName = null;
		MyApplication.diId = null;
		
		
		
		setContentView(R.layout.activity_communitysetup);
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("社区配置");
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);

		// These display metrics are later used by setTabsValue to turn dp and sp sizes into
		// pixels.
		dm = getResources().getDisplayMetrics();
		setOverflowShowingAlways();

		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		actionUtil = new ActionUtil(CommunitySetUpActivity.this);

		// The pager has no adapter until this request succeeds; on failure the tabs stay empty.
		getDate();
	}

	/**
	 * 设置指标栏属性
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#06c1ae"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#06c1ae"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The four titles fix getCount at four, and getItem uses the same index into fragments, so
		 * both must stay the same length and order.
		 */
		private final String[] titles = { "基本设置", "缴费设置", "功能库配置", "便民配置" };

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
			return fragments.get(position);
		}

	}

	public void getDate() {
		actionUtil.getSheQuData();
		actionUtil.setGetSheQuData(new InterFaces.InterGetSheQuData() {

			@Override
			public void success(SheQuModel model) {
				// Clearing first keeps the list at exactly four entries if success is delivered
				// more than once.
				fragments.clear();
				// One Bundle is shared by all four fragments, so each reads the same "model"
				// entry.
				Bundle bundle = new Bundle();
				bundle.putSerializable("model", model);
				chatFragment = new CommunityBaseSetUpFragment();
				chatFragment.setArguments(bundle);
				fragments.add(chatFragment);
				foundFragment = new CommunityPayMoneySetUpFragment();
				foundFragment.setArguments(bundle);
				fragments.add(foundFragment);
				contactsFragment = new CommunityGNKSetUpFragment();
				contactsFragment.setArguments(bundle);
				fragments.add(contactsFragment);
				contactsFragment2 = new CommunityBianMingSetUpFragment();
				contactsFragment2.setArguments(bundle);
				fragments.add(contactsFragment2);

				// A fresh adapter is set on each success, then the tab strip is bound to the pager
				// and styled.
				pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
				tabs.setViewPager(pager);
				setTabsValue();

			}

			@Override
			public void faild() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backs:
			MyApplication.finishTarget(CommunitySetUpActivity.class);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 强制显示菜单
	 */
	private void setOverflowShowingAlways() {
		// Reflection sets ViewConfiguration's sHasPermanentMenuKey to false, so the overflow menu
		// is shown even on devices with a hardware menu key. Any failure is printed and otherwise
		// ignored.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Whatever registers here receives message 1 for a new location and message 2 for a complete
	 * address selection.
	 */
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 110 with non-null data is handled; missing lat or lng extras default to
		// 0, and message 1 is sent only if a handler has been registered.
		if (resultCode == 110) {
			if (data == null) {
				return;
			}
			MyApplication.chooseLat = data.getDoubleExtra("lat", 0);
			MyApplication.chooseLng = data.getDoubleExtra("lng", 0);
			if(mHandler!=null){
				mHandler.sendEmptyMessage(1);
			}
		}

		// super runs for every result so FragmentActivity can still pass results on to its
		// fragments.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MyApplication.shengName != null && MyApplication.shengId != null
				&& MyApplication.shiName != null && MyApplication.shiId != null
				&& MyApplication.quName != null && MyApplication.quId != null
				&& MyApplication.diName != null && MyApplication.diId != null) {
			mHandler.sendEmptyMessage(2);
		}
	}
}
