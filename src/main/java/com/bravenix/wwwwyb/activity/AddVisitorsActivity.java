/*
 * Screen for registering a visitor. It collects the visitor's name and phone, the owner's phone
 * and an optional memo. Three text buttons act as a single-choice selector that sets the numeric
 * type sent with the request. On confirm the three required fields are checked in order, and
 * ActionUtil submits the data. The InterBaseModel callback toasts the result and closes the screen
 * on success.
 */
package com.bravenix.wwwwyb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.VisitorsModel;
import com.bravenix.wwwwyb.util.ActionUtil;

public class AddVisitorsActivity extends BaseActivity implements View.OnClickListener {
   
	EditText v_name,v_phone,h_phone,beizhu;
	Button btn_sure;
	TextView te_title,qqpy,gsts,qt;
	ImageView top_backs;
	
	VisitorsModel model;
	ActionUtil actionUtil;

	/**
	 * Visitor type code sent with the request. It starts at 1 to match qqpy, which ininlayout
	 * marks selected.
	 */
	int type=1;
	
	@Override
	public void ininlayout() {
		v_name=(EditText)findViewById(R.id.v_name);
		v_phone=(EditText)findViewById(R.id.v_phone);
		h_phone=(EditText)findViewById(R.id.h_phone);
		beizhu=(EditText)findViewById(R.id.beizhu);
		te_title=(TextView)findViewById(R.id.te_title);
		te_title.setText("添加访客");
		top_backs=(ImageView)findViewById(R.id.top_backs);
		top_backs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyApplication.finishTarget(AddVisitorsActivity.class);
				finish();
			}
		});
		
		qqpy=(TextView)findViewById(R.id.qqpy);
		gsts=(TextView)findViewById(R.id.gsts);
		qt=(TextView)findViewById(R.id.qt);
		btn_sure=(Button)findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
		// Preselecting qqpy keeps the visual choice in step with the initial type of 1.
		qqpy.setSelected(true);
		qqpy.setOnClickListener(this);
		gsts.setOnClickListener(this);
		qt.setOnClickListener(this);
		actionUtil=new ActionUtil(this);
	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_addvisitors;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			String v_nameString=v_name.getText().toString().trim();
			String v_phoneString=v_phone.getText().toString().trim();
			String h_phoneString=h_phone.getText().toString().trim();
			
			// Checks run in order and the first empty field stops the save with its own toast. The
			// memo field is optional and may be sent empty.
			if (v_nameString.isEmpty()) {
				Toast("访客姓名不能为空！");
				break;
			}
			if (v_phoneString.isEmpty()) {
				Toast("访客电话不能为空！");
				break;
			}
			if (h_phoneString.isEmpty()) {
				Toast("业主电话不能为空！");
				break;
			}
			String memo=beizhu.getText().toString().trim();
			// type is one of 1, 2 or 255, whichever button was clicked last.
			actionUtil.addVisitors(type, v_phoneString, h_phoneString, v_nameString, memo);
			// The outcome arrives through this callback. Success toasts and closes the screen, and
			// failure shows the message while the form stays open.
			actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
				
				@Override
				public void success() {
					Toast("添加成功");
					finish();
				}
				
				@Override
				public void faild(String message) {
					Toast(message);
				}
			});
			
			break;
		// Each option case sets its type code and marks only its own button selected, so exactly
		// one of the three shows as chosen.
		case R.id.qqpy:
			type=1;
			qqpy.setSelected(true);
			gsts.setSelected(false);
			qt.setSelected(false);
			break;
		case R.id.gsts:
			type=2;
			gsts.setSelected(true);
			qqpy.setSelected(false);
			qt.setSelected(false);
			break;
		case R.id.qt:
			type=255;
			qt.setSelected(true);
			qqpy.setSelected(false);
			gsts.setSelected(false);
			break;
		}
	}

}
