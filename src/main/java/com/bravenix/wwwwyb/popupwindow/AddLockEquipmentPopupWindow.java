/*
 * Full-screen popup that collects an account and password and submits them through
 * ActionUtil.getLogin. The constructor inflates popupwindow_addshebei, prefills the account from
 * MyApplication.accountName, and wires the shared watcher and both buttons; confirm stays disabled
 * until both fields are non-blank. Confirm runs getLogin, which shows the progress dialog and
 * hands ActionUtil an InterGetLogin. Success closes the dialog and the popup and notifies the
 * InterOnClickItem listener; failure reveals errortext.
 */
package com.bravenix.wwwwyb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.progressdialog.MainProgressDialog;
import com.bravenix.wwwwyb.util.ActionUtil;

public class AddLockEquipmentPopupWindow extends PopupWindow {

	private View mMenuView;
	ImageView close;
	EditText account;
	EditText password;
	Button btn_sure;
	TextView errortext;
	MainProgressDialog dialog;

	InterOnClickItem interOnClickItem;
	private Context _context;
	ActionUtil actionUtil;
	@SuppressWarnings("deprecation")
    public AddLockEquipmentPopupWindow(final Activity context) {
		super(context);
		this._context = context;
		// Built once and reused, so each submit only updates its message and shows it again.
		this.dialog = new MainProgressDialog(_context);
		actionUtil = new ActionUtil(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow_addshebei, null);
		close = (ImageView) mMenuView.findViewById(R.id.close);
		account=(EditText) mMenuView.findViewById(R.id.account);
		password=(EditText) mMenuView.findViewById(R.id.password);
		btn_sure=(Button) mMenuView.findViewById(R.id.btn_sure);
		errortext = (TextView) mMenuView.findViewById(R.id.errortext);
		// Runs before the watcher is attached, so this prefill does not touch the button.
		if (MyApplication.accountName!=null&&!MyApplication.accountName.equals("")) {
			account.setText(MyApplication.accountName);
		}
		password.addTextChangedListener(watcher);
		account.addTextChangedListener(watcher);
		// Starts disabled; afterTextChanged is the only place that enables it.
		btn_sure.setEnabled(false);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getLogin();
			}
		});

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimScale);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		// ADJUST_RESIZE makes the window resize when the soft keyboard opens.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * The flag goes straight to setCancelable, so passing true, as getLogin does, lets the user
	 * cancel the dialog.
	 */
	public void showProgressDialog(String string, boolean iscannotback) {
		if (dialog != null) {
			dialog.setMessage(string);
			dialog.setCancelable(iscannotback);
			dialog.show();
		}
	}

	
	/**
	 * A field initializer runs after super(context) and before the constructor body, so it is
	 * already set when the constructor attaches it.
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Reads both fields on every edit, whichever one changed. After trim, input of only
			// spaces counts as empty, so account "ab" with password "  " keeps the button
			// disabled.
			String etszhm = account.getText().toString().trim();
			String etszsj = password.getText().toString().trim();
			if (etszhm != null && !etszhm.equals("")) {
				if (etszsj != null && !etszsj.equals("")) {
					btn_sure.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.btn));
					btn_sure.setEnabled(true);
					return;
				}
				btn_sure.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.pu));
				btn_sure.setEnabled(false);
			} else {
				btn_sure.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.pu));
				btn_sure.setEnabled(false);
			}
		}
	};

	/**
	 * Sends the trimmed values, so surrounding spaces never reach ActionUtil.
	 */
	private void getLogin() {
		String etszhm=account.getText().toString().trim();
		String etszsj=password.getText().toString().trim();
		showProgressDialog("正在刷新...", true);
		actionUtil.getLogin(etszhm, etszsj);
		actionUtil.setInterGetLogin(new InterFaces.InterGetLogin() {
			
			@Override
			public void success() {
				dialog.dismiss();
				dismiss();
				if(interOnClickItem!=null){
					interOnClickItem.getLoginSuccess();
				}
			}
			
			@Override
			public void faild() {
				dialog.dismiss();
				// Nothing here hides errortext again, so it stays visible through later attempts.
				errortext.setVisibility(View.VISIBLE);
			}
		});
	}
	public void setInterOnClickItem(InterOnClickItem interOnClickItem) {
		this.interOnClickItem = interOnClickItem;
	}

	public interface InterOnClickItem {
		public void getLoginSuccess();
	}
}
