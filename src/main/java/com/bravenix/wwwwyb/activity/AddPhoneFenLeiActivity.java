/*
 * Form screen that creates or edits a phone category, with a name, a sort value and a visibility
 * switch. A non-null "cat_name" extra puts it in edit mode, which prefills the fields, retitles
 * the screen and may turn the switch off. On confirm it hides the keyboard, requires a name, turns
 * the switch into a "1"/"0" status and sends everything through ActionUtil. The InterBaseModel
 * callback closes the screen on success or toasts the failure message.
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

public class AddPhoneFenLeiActivity extends BaseActivity implements View.OnClickListener {
	TextView te_title;
	ImageView top_backs;
	
	/**
	 * Read from the Intent and passed unchanged to the save call. It is null when the extra is
	 * absent.
	 */
	String cat_id;
	
	SlideSwitchView switch_visible;
	Button btn_sure;
	ActionUtil actionUtil;
	EditText sort,fenleiname;
	
	
	/**
	 * Filled from the Intent in edit mode and replaced with the form values when saving.
	 */
	String cat_name,cat_sort,cat_status;
	@Override
	public void ininlayout() {
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("添加分类");
		top_backs = (ImageView)findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);
		btn_sure=(Button)findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
		sort=(EditText)findViewById(R.id.sort);
		fenleiname=(EditText)findViewById(R.id.fenleiname);
		switch_visible=(SlideSwitchView)findViewById(R.id.switch_visible);
		actionUtil=new ActionUtil(this);
		
		cat_id=getIntent().getStringExtra("cat_id");
		cat_name=getIntent().getStringExtra("cat_name");
		cat_sort=getIntent().getStringExtra("cat_sort");
		cat_status=getIntent().getStringExtra("cat_status");
		
		// Edit mode is keyed on cat_name alone. cat_sort or cat_status can still be null.
		if (cat_name!=null) {
			
			fenleiname.setText(cat_name);
			sort.setText(cat_sort);
			te_title.setText("修改分类");
			// A missing or non-numeric cat_status parses to 0 as well, so such a category opens
			// with the switch off.
			if (StringToInt(cat_status)==0) {
				switch_visible.setChecked(false);
			}
		}
		
	}
	/**
	 * Integer parse with 0 as the fallback: "3" gives 3, null or "x" gives 0.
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
		return R.layout.activity_addphonefenlei;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backs:
			MyApplication.finishTarget(AddPhoneFenLeiActivity.class);
			finish();
			break;
		case R.id.btn_sure:
			// peekDecorView can return null before the window decor exists. The keyboard is only
			// hidden when it does not.
			View view = getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			cat_name=fenleiname.getText().toString().trim();
			// Only the name is required. break skips the save, while an empty sort value is still
			// sent.
			if (cat_name.isEmpty()) {
				Toast("分类名称不能为空！");
				break;
			}
			cat_sort=sort.getText().toString().trim();
			// The switch state is sent as the string "1" (checked) or "0" (unchecked).
			if (switch_visible.isChecked()) {
				cat_status="1";
				
			}else {
				cat_status="0";
				
			}
			
			
			
			actionUtil.addPhoneFenLei(cat_id,cat_name,cat_sort,cat_status);
			actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
				
				@Override
				public void success() {
					Toast("保存成功");
					MyApplication.finishTarget(AddPhoneFenLeiActivity.class);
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
