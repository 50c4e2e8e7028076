/*
 * Hosts a two-tab parcel screen, uncollected then collected, whose fragments are created lazily by
 * the pager adapter and cached in fields. The "code" extra is handed only to the uncollected
 * fragment. Fragments can register Handlers through setHandler and setHandler2, and results
 * returned to this activity are forwarded to them as message 3 carrying the "result" string. The
 * add button sends message 10 to handler before opening AddDeliveryActivity.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.fragment.BaseFragmentActivity;
import com.bravenix.wwwwyb.fragment.NoPickUpFragment;
import com.bravenix.wwwwyb.fragment.PickUpFragment;
import com.bravenix.wwwwyb.userdefineview.PagerSlidingTabStrip;

/**
 * 快递代收
 * 
 */
public class DeliveryActivity extends BaseActivity implements View.OnClickListener {
	TextView te_title;
	TextView re_more;
	ImageView top_backs;

	private PagerSlidingTabStrip tabs;

	ViewPager pager;
	private PickUpFragment pickUpFragment;// 已收取
	private NoPickUpFragment noPickUpFragment;// 未收取

	/**
	 * The "code" extra is read once here and passed to the NoPickUpFragment constructor when that
	 * tab is first built.
	 */
	private String codeString;

	@Override
	public void ininlayout() {
		codeString = getIntent().getStringExtra("code");
		re_more = (TextView) findViewById(R.id.re_more);
		re_more.setText("添加快递");
		re_more.setVisibility(View.VISIBLE);
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("快递代收");
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);
		re_more.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// A limit of 4 is more than the two pages need, so once both fragments exist the pager
		// keeps them both alive.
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
		case R.id.re_more:
			// handler receives message 10 before AddDeliveryActivity starts.
			handler.sendEmptyMessage(10);
			Intent intent=new Intent(DeliveryActivity.this,AddDeliveryActivity.class);
			startActivity(intent);
			break;
		case R.id.top_backs:
			MyApplication.finishTarget(DeliveryActivity.class);
			finish();
			break;

		default:
			break;
		}

	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		private final String[] titles = { "未收取", "已收取" };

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
			// Each fragment is created on first request and kept in its field, so later calls
			// return the same instance. Positions other than 0 and 1 return null, but getCount
			// limits the pager to those two.
			BaseFragmentActivity fragment = null;
			switch (position) {
			case 0:
				if (noPickUpFragment == null) {
					noPickUpFragment = new NoPickUpFragment(codeString);
				}
				fragment = noPickUpFragment;
				break;
			case 1:
				if (pickUpFragment == null) {
					pickUpFragment = new PickUpFragment();
				}
				fragment = pickUpFragment;
				break;

			default:
				break;
			}
			return fragment;
		}
	}

	/**
	 * 设置指标栏属性
	 */
	private void setTabsValue() {
		// This screen uses 16sp tab text, with metrics read locally rather than kept in a field.
		DisplayMetrics dm = getResources().getDisplayMetrics();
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
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#06c1ae"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#06c1ae"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 1 goes to handler and resultCode 2 goes to handler2, both as what=3 with the
		// "result" string in obj. Other codes only reach super.
		if (resultCode == 1) {
			String result = data.getStringExtra("result");
			Message message=new Message();
			message.obj=result;
			message.what=3;
			handler.sendMessage(message);
		} else if (resultCode == 2) {
			String result = data.getStringExtra("result");
			Message message=new Message();
			message.obj=result;
			message.what=3;
			handler2.sendMessage(message);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Both handlers are supplied from outside through the setters below; this activity only posts
	 * to them.
	 */
	Handler handler;
	Handler handler2;
	public void setHandler2(Handler handler2) {
		this.handler2 = handler2;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
}
