/*
 * Shows an owner form that adds, edits or only displays a record, depending on the intent extras.
 * A PeopleModel extra fills the fields and switches to edit mode with the owner number locked, and
 * an isUpdate extra of false makes every field read-only and hides the save button. Saving checks
 * the five required fields, hides the keyboard and passes all values to ActionUtil.addPeople, with
 * isAdd and pigcms_id telling it whether to create or update.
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
import com.bravenix.wwwwyb.model.PeopleModel;
import com.bravenix.wwwwyb.userdefineview.SlideSwitchView;
import com.bravenix.wwwwyb.util.ActionUtil;

/**
 * 添加业主
 */

public class AddPeopleActivity extends BaseActivity implements View.OnClickListener {
	private ImageView top_backs;
	private TextView te_title;
	EditText code, name, phone, mianji, address, sf, df, rqf, tcf, wyf;
	SlideSwitchView tcw;// 停车位
	Button btn_sure;
	PeopleModel model;
	/**
	 * Read from the isUpdate extra, which defaults to true, so callers that do not pass it get an
	 * editable form.
	 */
	boolean isUpdate = false;
	/**
	 * Cleared when a model is supplied; sent to addPeople together with pigcms_id, which stays
	 * null when adding.
	 */
	boolean isAdd = true;
	private ActionUtil actionUtil;
	private String pigcms_id; // 用户id

	@Override
	public void ininlayout() {
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("添加业主");
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);
		code = (EditText) findViewById(R.id.code);
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		mianji = (EditText) findViewById(R.id.mianji);
		address = (EditText) findViewById(R.id.address);
		sf = (EditText) findViewById(R.id.sf);
		df = (EditText) findViewById(R.id.df);
		rqf = (EditText) findViewById(R.id.rqf);
		tcf = (EditText) findViewById(R.id.tcf);
		wyf = (EditText) findViewById(R.id.wyf);
		tcw = (SlideSwitchView) findViewById(R.id.tcw);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
		actionUtil = new ActionUtil(this);
		model = (PeopleModel) getIntent().getSerializableExtra("model");
		isUpdate = getIntent().getBooleanExtra("isUpdate", true);
		if (model != null) {
			code.setText(model.usernum);
			name.setText(model.name);
			phone.setText(model.phone);
			mianji.setText(model.housesize);
			address.setText(model.address);
			// Fee values are appended to an empty string, so they show as text whatever their
			// type.
			sf.setText(model.water_price + "");
			df.setText(model.electric_price + "");
			rqf.setText(model.gas_price + "");
			wyf.setText(model.property_price + "");
			tcf.setText(model.park_price + "");
			pigcms_id = model.pigcms_id;
			// Only park_flag 0 turns the parking switch off; any other value keeps its layout
			// default.
			if (model.park_flag == 0) {
				tcw.setChecked(false);
			}
			te_title.setText("编辑业主");
			isAdd = false;
			// The owner number cannot be changed once the record exists.
			code.setEnabled(false);
		}

		// View mode expects a model, because the title reads model.name, so opening it without one
		// fails here.
		if (!isUpdate) {
			btn_sure.setVisibility(View.GONE);
			code.setEnabled(false);
			name.setEnabled(false);
			phone.setEnabled(false);
			mianji.setEnabled(false);
			address.setEnabled(false);
			sf.setEnabled(false);
			df.setEnabled(false);
			rqf.setEnabled(false);
			tcf.setEnabled(false);
			wyf.setEnabled(false);
			te_title.setText("查看业主" + "-" + model.name);
		}

	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_addpeople;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.top_backs:
			MyApplication.finishTarget(AddPeopleActivity.class);
			finish();
			break;
		case R.id.btn_sure: // 添加数据
			String codeString = code.getText().toString().trim();
			String nameString = name.getText().toString().trim();
			String phoneString = phone.getText().toString().trim();
			String mianjiString = mianji.getText().toString().trim();
			String addressString = address.getText().toString().trim();
			String sfString = sf.getText().toString().trim();
			String dfString = df.getText().toString().trim();
			String rqfString = rqf.getText().toString().trim();
			String wyfString = wyf.getText().toString().trim();
			String tcfString = tcf.getText().toString().trim();
			// The parking switch goes to the server as the string 1 or 0.
			String isHaveTFW = "";
			if (tcw.isChecked()) {
				isHaveTFW = "1";
			} else {
				isHaveTFW = "0";
			}
			// Only owner number, name, phone, area and address are required; the fee fields may be
			// sent empty.
			if (codeString == null || codeString.equals("")) {
				Toast("业主编号不能为空！");
			} else if (nameString == null || nameString.equals("")) {
				Toast("业主名称不能为空！");
			} else if (phoneString == null || phoneString.equals("")) {
				Toast("业主号码不能为空！");
			} else if (mianjiString == null || mianjiString.equals("")) {
				Toast("业主住房面积不能为空！");
			} else if (addressString == null || addressString.equals("")) {
				Toast("业主地址不能为空！");
			} else {
				// 收起软键盘
				View view = getWindow().peekDecorView();
				// peekDecorView returns null before the window has a decor view, and the keyboard
				// step is then skipped.
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				actionUtil.addPeople(pigcms_id, isAdd, codeString, nameString, phoneString, mianjiString, addressString,
						sfString, dfString, rqfString, tcfString, wyfString, isHaveTFW);
				// Success only shows a toast and the screen stays open, so pressing save again
				// sends the same values once more.
				actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {

					@Override
					public void success() {
						Toast("保存成功");
						return;
					}

					@Override
					public void faild(String str) {
						Toast(str);
						return;
					}
				});
			}
			break;
		default:
			break;

		}
	}

}
