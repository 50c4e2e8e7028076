/*
 * Common parent for this package's screens. onCreate registers the screen in the application's
 * alive list, sets the subclass layout, hides the action bar and creates a progress dialog, then
 * calls ininlayout. Helpers show, update and hide that dialog and show short toasts. Resume and
 * pause are forwarded to the analytics agent.
 */
package com.bravenix.wwwwyb.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.progressdialog.MainProgressDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {
	private ActionBar actionBar;
	/**
	 * Created in onCreate before ininlayout, so subclasses can use the progress helpers during
	 * setup. The null checks cover calls made before onCreate.
	 */
	protected MainProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.aliveActivitys.add(this);
		setContentView(getConentLayout());
		actionBar = getActionBar();
		dialog = new MainProgressDialog(this);
		// 去掉标题栏
		if (actionBar != null) {
			actionBar.hide();
		}

		// This call must come after setContentView, or findViewById in subclasses would return
		// null.
		ininlayout();

	}

	public void showProgressDialog(String content, boolean isCancelable) {
		if (dialog != null) {
			dialog.setMessage(content);
			dialog.setCancelable(isCancelable);
			dialog.show();
		}
	}

	public void updateProgressContent(String content) {
		if (dialog != null) {
			dialog.setMessage(content);
		}
	}
	public void showProgressDialog(String content) {
		showProgressDialog(content, false);
	}

	/**
	 * Dismisses only a dialog that is showing, and also clears the title-bar progress indicator.
	 */
	public void hideProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// The dialog is closed as the activity is destroyed so it does not outlive its window.
		hideProgressDialog();
	}

	/**
	 * 初始化布局
	 */
	public abstract void ininlayout();

	/**
	 * 获取 Content View的布局id
	 */
	public abstract int getConentLayout();

	
	@Override
	public void onResume() {
		super.onResume();
		// This call pairs with MobclickAgent.onPause below to mark when this screen is active.
		MobclickAgent.onResume(this);// 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void Toast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

}
