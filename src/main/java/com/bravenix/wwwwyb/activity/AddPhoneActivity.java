/*
 * Form screen that either creates a phone entry or edits an existing one, then sends it to the
 * server through ActionUtil. The launching Intent decides the mode: a non-null "name" extra
 * prefills the name, number and sort fields, retitles the screen and sets the visibility switch.
 * On confirm the inputs are trimmed and checked, and the switch becomes a "1"/"0" status string.
 * The InterBaseModel callback shows the outcome, closing the screen on success and showing the
 * server's message on failure.
 */
package com.bravenix.wwwwyb.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.userdefineview.SlideSwitchView;
import com.bravenix.wwwwyb.util.ActionUtil;

public class AddPhoneActivity extends BaseActivity implements View.OnClickListener {
	TextView te_title;
	ImageView top_backs;
	String cat_id;
	
	SlideSwitchView switch_visible;
	Button btn_sure;
	ActionUtil actionUtil;
	

	EditText ed_name,ed_phone,ed_sort;
	
	/**
	 * These hold the Intent extras in edit mode. On save they are overwritten with the trimmed
	 * form values just before the request.
	 */
	String name,phone,status,pigcms_id,sort;
	@Override
	public void ininlayout() {
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("添加电话");
		top_backs = (ImageView)findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);
		btn_sure=(Button)findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
		switch_visible=(SlideSwitchView)findViewById(R.id.switch_visible);
		actionUtil=new ActionUtil(this);
		ed_name=(EditText)findViewById(R.id.name);
		ed_phone=(EditText)findViewById(R.id.phone);
		ed_sort=(EditText)findViewById(R.id.ed_sort);
		cat_id=getIntent().getStringExtra("cat_id");
		
		pigcms_id=getIntent().getStringExtra("pigcms_id");
		name=getIntent().getStringExtra("name");
		phone=getIntent().getStringExtra("phone");
		status=getIntent().getStringExtra("status");
		sort=getIntent().getStringExtra("sort");
		// Edit mode depends only on the name extra, so the other extras may still be null here.
		if (name!=null) {
			ed_name.setText(name);
			ed_phone.setText(phone);
			ed_sort.setText(sort);
			te_title.setText("修改电话");
			// Only a parsed 0 turns the switch off. Because StringToInt maps null or non-numeric
			// text to 0, a missing status extra also shows the entry as hidden, while "1" leaves
			// the switch in its layout state.
			if (StringToInt(status)==0) {
				switch_visible.setChecked(false);
			}
		}
	}
	/**
	 * Parses a decimal integer and falls back to 0 for anything Integer.parseInt rejects: "5"
	 * gives 5, "abc" or null gives 0.
	 */
	private int StringToInt(String value){
		int result = 0;
		try {
			result = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return result;
	}
	@Override
	public int getConentLayout() {
		return R.layout.activity_addphone;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backs:
			MyApplication.finishTarget(AddPhoneActivity.class);
			finish();
			break;
		case R.id.btn_sure:
			
			// The keyboard is closed first, whether or not validation then passes. peekDecorView
			// returns null if the window has no decor yet, and then there is nothing to hide.
			View view = getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			name=ed_name.getText().toString().trim();
			// A failed check breaks out of the switch, so no request is sent. The sort field is
			// never checked and may be sent empty.
			if (name.isEmpty()) {
				Toast("电话名称不能为空！");
				break;
			}
			phone=ed_phone.getText().toString().trim();
			if (phone.isEmpty()) {
				Toast("电话号码不能为空！");
				break;
			}
			sort=ed_sort.getText().toString().trim();
			// Checked maps to "1" and unchecked to "0", the same values StringToInt reads back in
			// edit mode.
			if (switch_visible.isChecked()) {
				status="1";
				
			}else {
				status="0";
				
			}
			// pigcms_id stays null when the screen was opened without that extra.
			actionUtil.addPhone(cat_id,pigcms_id,name,phone,status,sort);
			actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
				
				@Override
				public void success() {
					Toast("保存成功");
					MyApplication.finishTarget(AddPhoneActivity.class);
					finish();
				}
				
				@Override
				public void faild(String message) {
					Toast(message);
				}
			});
			break;
		}
	}

}
