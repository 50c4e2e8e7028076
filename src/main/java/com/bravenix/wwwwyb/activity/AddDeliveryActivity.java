/*
 * Form for adding a parcel. The courier is chosen in ChooseDeliveryActivity, or the tracking
 * number is scanned in OpenErWeiMaActivity, which also asks the server for the courier that
 * matches the number. Both paths set the shared deliveryId. On submit, the fields are checked in
 * order and then sent with ActionUtil.addOneDelivey. Success shows a toast and closes the screen,
 * and failure toasts the server's error.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.util.ActionUtil;

/**
 * 添加快递
 * 
 * 
 */
public class AddDeliveryActivity extends BaseActivity {


	/**
	 * Stays null until a courier is picked or looked up, and submit refuses to run while it is
	 * null.
	 */
	private String deliveryId = null;

	EditText code;
	EditText phone;
	EditText beizhu;
	RelativeLayout re_name;
	TextView name, te_title;
	private Button btn_sure;
	ImageView top_backs;

	private ActionUtil actionUtil;

	private RelativeLayout re_opensys;
	@Override
	public int getConentLayout() {
		return R.layout.activity_adddeliery;
	}

	@Override
	public void ininlayout() {
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("添加快递");
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApplication.finishTarget(AddDeliveryActivity.class);
				finish();
			}
		});
		actionUtil = new ActionUtil(this);
		re_name = (RelativeLayout) findViewById(R.id.re_name);
		name = (TextView) findViewById(R.id.name);
		code = (EditText) findViewById(R.id.code);
		phone = (EditText) findViewById(R.id.phone);
		beizhu = (EditText) findViewById(R.id.beizhu);
	
		re_opensys=(RelativeLayout)findViewById(R.id.re2);
		re_opensys.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(AddDeliveryActivity.this,OpenErWeiMaActivity.class);
				intent.putExtra("isComeFromPickUp", true);
				// onActivityResult ignores this request code 1 and reacts to the scanner's result
				// code 2.
				startActivityForResult(intent, 1);
			}
		});

		re_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddDeliveryActivity.this,
						ChooseDeliveryActivity.class);
				// ChooseDeliveryActivity is expected to answer with result code 120, plus "id" and
				// "name" extras.
				startActivityForResult(intent, 120);
			}
		});
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String _codeString = code.getText().toString().trim();
				// Checks the courier, then the number, then the phone, and only the first missing
				// one is toasted; the remark may be empty.
				if(deliveryId==null){
					Toast("请选择快递公司！");
				}else if(_codeString.isEmpty()){
					Toast("请填写快递单号！");
				}else{
					String _phone=phone.getText().toString().trim();
					if(_phone.isEmpty()){
						Toast("请填写收件人号码！");
					}else{
						String _beizhu=beizhu.getText().toString().trim();
						actionUtil.addOneDelivey(deliveryId, _codeString, _phone, _beizhu);
						actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
							
							@Override
							public void success() {
								Toast("保存成功!");
								finish();
							}
							
							@Override
							public void faild(String error) {
								Toast(error);
							}
						});
					}
				}
			}
		});
	

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Branches on resultCode as set by the called screen; a cancelled result (0) matches
		// neither branch, so data is not read.
		if (resultCode == 120) {
			deliveryId = data.getStringExtra("id");
			name.setText(data.getStringExtra("name"));
		}
		else if(resultCode==2){
			String codeString=data.getStringExtra("result");
			code.setText(codeString);
			// Fills in the scanned number first, then asks the server for its courier.
			getDeliveryName(codeString);

		}
	
		super.onActivityResult(requestCode, resultCode, data);
	}

	//通过快递单号获取快递公司
	private void getDeliveryName(String codeString) {
		actionUtil.getDeliveryName(codeString);
		actionUtil.setGetString(new InterFaces.InterGetString() {

			@Override
			public void success(String str) {
				if (!TextUtils.isEmpty(str)) {
					// Expects "id;name", so "12;Name" gives deliveryId "12" and shows "Name"; any
					// other count of parts changes nothing and shows no toast.
					String[] list = str.split(";");
					if (list != null && list.length == 2) {
						deliveryId = list[0];
						name.setText(list[1]);
					}
				} else {
					Toast("未查询到快递公司");
				}
			}

			@Override
			public void faild() {
				// A failed lookup shows the same message as an empty answer, and the courier can
				// still be picked by hand.
				Toast("未查询到快递公司");
			}
		});
	}

}
