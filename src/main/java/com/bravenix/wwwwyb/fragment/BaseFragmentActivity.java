/*
 * Base fragment that inflates its subclass's layout and hands the view to initlayout. It also
 * offers short toasts and one shared progress dialog, both of which do nothing once the fragment
 * is detached from its activity.
 */
package com.bravenix.wwwwyb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bravenix.wwwwyb.progressdialog.MainProgressDialog;

/**
 * Base of the app's fragments (a Fragment despite the name): inflates getFragmentLayout(), then
 * calls initlayout with the inflated view. onCreate has run by then, so subclasses can read their
 * arguments there.
 */
public abstract class BaseFragmentActivity extends Fragment {
	/**
	 * Created on first use and reused by every later call, so show and hide always act on the same
	 * dialog.
	 */
	private MainProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getFragmentLayout(), container, false);
		initlayout(view);
		return view;
	}

	/**
	 * 获取布局id
	 */
	public abstract int getFragmentLayout();

	/**
	 * 初始化布局
	 */
	public abstract void initlayout(View view);

	/**
	 * Results of async requests may arrive after the fragment has left its activity; nothing is
	 * shown then. A null message (failures without a text) shows nothing either.
	 */
	public void Toast(String message) {
		if (getActivity() == null || message == null) {
			return;
		}
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog(String content, boolean isCancelable) {
		// Nothing is shown without an activity, since the dialog needs it as its context.
		if (getActivity() == null) {
			return;
		}
		if (dialog == null) {
			dialog = new MainProgressDialog(getActivity());
		}
		// Message and cancelable are set on every call, so a reused dialog takes the new values.
		dialog.setMessage(content);
		dialog.setCancelable(isCancelable);
		dialog.show();
	}

	public void hideProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
