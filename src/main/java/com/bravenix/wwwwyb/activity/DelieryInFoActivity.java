/*
 * Shows one parcel's details from the serialized "model" extra and lets the user mark it as
 * collected. A pick-up button is revealed only for status 0. Pressing it sends the displayed
 * tracking number through ActionUtil.getDelivery. Only a reply of exactly "1" marks the model as
 * status 2 and hides the button.
 */
package com.bravenix.wwwwyb.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.DelieryModel;
import com.bravenix.wwwwyb.util.ActionUtil;

/**
 * 快递信息
 * 
 */
public class DelieryInFoActivity extends BaseActivity {
	TextView te_title, name, code, phone, status, time, backup;
	ImageView top_backs;
	DelieryModel model;
	ActionUtil actionUtil;

	@Override
	public void ininlayout() {
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("快递详情");
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApplication.finishTarget(DelieryInFoActivity.class);
				finish();
			}
		});

		name = (TextView) findViewById(R.id.name);
		code = (TextView) findViewById(R.id.code);
		phone = (TextView) findViewById(R.id.phone);
		status = (TextView) findViewById(R.id.status);
		time = (TextView) findViewById(R.id.time);
		backup = (TextView) findViewById(R.id.backup);
		actionUtil = new ActionUtil(DelieryInFoActivity.this);

		model = (DelieryModel) getIntent().getSerializableExtra("model");
		if (model != null) {
			name.setText(model.express_name);
			code.setText(model.express_no);
			phone.setText(model.phone);
			// Status 0 is not collected, 1 is collected by the owner, and any other value is shown
			// as collected by property staff.
			if (model.status == 0) {
				status.setText("未取件");
				findViewById(R.id.btn_qukuaidi).setVisibility(View.VISIBLE);
			} else if (model.status == 1) {
				status.setText("业主已取件");
				
			} else {
				status.setText("物业已取件");
			}
			time.setText(model.add_time);
			backup.setText(model.memo);
		}

		// The click listener is attached even when no model was passed; this screen itself reveals
		// the button only for status 0.
		findViewById(R.id.btn_qukuaidi).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						doAction();
					}
				});

	}

	private void doAction() {
		showProgressDialog("正在取件...", true);
		// The callback is registered before the request is sent. Any reply hides the progress
		// dialog, and an empty body or anything other than "1" counts as a failure.
		actionUtil.setGetString(new InterFaces.InterGetString() {

			@Override
			public void success(String map) {
				hideProgressDialog();
				if (TextUtils.isEmpty(map) || !map.equals("1")) {
					Toast("取件失败");
					return;
				}
				Toast("取件成功");
				status.setText("已取件");
				model.status=2;
				findViewById(R.id.btn_qukuaidi).setVisibility(View.GONE);

			}

			@Override
			public void faild() {
				hideProgressDialog();
			}
		});
		// The number is read back from the code view, which holds model.express_no when a model
		// was given.
		actionUtil.getDelivery(code.getText().toString());
	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_deliery;
	}
}
