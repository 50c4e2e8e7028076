/*
 * Shows and edits a community's base profile (property name, community name, phone, property
 * address, region, coordinates and street address), prefilled from a SheQuModel passed in the
 * arguments under "model". Region ids and names and the picked latitude and longitude live in
 * static fields of MyApplication. This screen seeds those fields from the model, and sumbit reads
 * them when saving. In onAttach the hosting CommunitySetUpActivity receives this fragment's
 * handler, so it can post message 1 or 2 to refresh the coordinate and region labels. initlayout
 * reads model, so it depends on onCreate having run first.
 */
package com.bravenix.wwwwyb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.activity.ChooseAdressActivity;
import com.bravenix.wwwwyb.activity.ChooseShengActivity;
import com.bravenix.wwwwyb.activity.CommunitySetUpActivity;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.SheQuModel;
import com.bravenix.wwwwyb.util.ActionUtil;

public class CommunityBaseSetUpFragment extends BaseFragmentActivity{
	private TextView wyname, xqname, choosecity, jinweidu; 
	private EditText phone, wydz, address;
	private Button btn_choosexy, btn_sure;
	CommunitySetUpActivity activity;
	/**
	 * Message 1 marks the coordinates as chosen. Message 2 rebuilds the region label from the four
	 * static names joined by single spaces, in province, city, district, circle order.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				jinweidu.setText("已选取");
				break;
			case 2:
				choosecity.setText(MyApplication.shengName + " "+ MyApplication.shiName + " "+ MyApplication.quName+" " + MyApplication.diName);
				break;
			default:
				break;
			}
		};
	};
	SheQuModel model;
	ActionUtil actionUtil;
	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_communitybasesetup;
	} 
	
	@Override
	public void initlayout(View v) {
		actionUtil = new ActionUtil(getActivity());
		wyname = (TextView) v.findViewById(R.id.wyname);
		xqname = (TextView) v.findViewById(R.id.xqname);
		choosecity = (TextView) v.findViewById(R.id.choosecity);
		phone = (EditText) v.findViewById(R.id.phone);
		wydz = (EditText) v.findViewById(R.id.wydz);
		jinweidu = (TextView) v.findViewById(R.id.jinweidu);
		address = (EditText) v.findViewById(R.id.address);
		
		btn_choosexy = (Button) v.findViewById(R.id.btn_choosexy);
		btn_choosexy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), ChooseAdressActivity.class);
				// Opens the coordinate picker with request code 110.
				startActivityForResult(intent, 110);
			}
		});
		
		choosecity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), ChooseShengActivity.class);
				// Opens the region picker as a plain start with no request code.
				startActivity(intent);
			}
		});
		btn_sure = (Button) v.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				sumbit();
			}
		});
		
	 	// The model's region is copied into MyApplication only when all eight name and id strings
	 	// are non-empty; otherwise the static values left by earlier screens stay in place.
	 	if(!model.province_name.isEmpty() && !model.province_id.isEmpty() && !model.city_name.isEmpty() && !model.city_id.isEmpty() && !model.area_name.isEmpty() && !model.area_id.isEmpty() && !model.circle_name.isEmpty() && !model.circle_id.isEmpty() ) {
			MyApplication.shengId = model.province_id;
			MyApplication.shengName = model.province_name; 
			MyApplication.shiName = model.city_name;
			MyApplication.shiId = model.city_id; 
			MyApplication.quName = model.area_name;
			MyApplication.quId = model.area_id; 
			MyApplication.diName = model.circle_name;
			MyApplication.diId = model.circle_id; 
		} 
	 	wydz.setText(model.property_address);
	 	wyname.setText(model.property_name);
	 	xqname.setText(model.village_name);
	 	phone.setText(model.property_phone);
	 	// Coordinates count as present only when both are non-zero. Seeding chooseLat and
	 	// chooseLng here lets sumbit pass its coordinate check without a new pick. The region
	 	// label is rebuilt from the static names, which match the model only if the block above
	 	// copied them.
	 	if(model.lng!=0 && model.lat!=0) {
	 		jinweidu.setText(model.lng+","+model.lat);
	 		MyApplication.chooseLat = model.lat;
	 		MyApplication.chooseLng = model.lng;
	 		choosecity.setText(MyApplication.shengName + " "+ MyApplication.shiName + " "+ MyApplication.quName+" " + MyApplication.diName);
	 	} 
	 	address.setText(model.village_address);	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// getArguments must hold a Serializable SheQuModel under "model"; when there are no
		// arguments at all, this line throws.
		model = (SheQuModel) getArguments().getSerializable("model");
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be CommunitySetUpActivity; handing it the handler is how
		// it reaches the label updates in handleMessage.
		this.activity = (CommunitySetUpActivity) activity;
		this.activity.setmHandler(handler);
	}
	
	/**
	 * Validates in a fixed order and stops at the first failure with a toast: phone, property
	 * address, coordinates, region, detail address. When all pass, it sends these values and the
	 * static region ids as the first nine positional arguments of updateSheQuSetUp, leaving the
	 * other ten null.
	 */
	private void sumbit()
	{
		//phone wydz address
		String phoneNumber = phone.getText().toString().trim();
		if(phoneNumber.isEmpty()) {
			Toast("物业联系方式不能为空！");
			return;
		}
		String wydzAddress = wydz.getText().toString().trim();
		if(wydzAddress.isEmpty()) {
			Toast("物业联系地址不能为空！");
			return;
		}
		// Passes when either value is non-zero, so lat 30.5 with lng 0 is accepted.
		if(MyApplication.chooseLat != 0 || MyApplication.chooseLng != 0) {
			
		} else {
			Toast("请选取小区经纬度！"); 
			return;
		}
		String dizhi = choosecity.getText().toString().trim();
		// A region label that still shows the placeholder "请选择" means no region was picked.
		if(dizhi!=null && dizhi.equals("请选择")) {
			Toast("请选取小区地址！"); 
			return;
		}
		String addressName = address.getText().toString().trim();
		if(addressName.isEmpty()) { 
			Toast("请选取小区详细地址！"); 
			return;
		}
		actionUtil.updateSheQuSetUp(phoneNumber, wydzAddress, MyApplication.chooseLng+"", MyApplication.chooseLat+"", MyApplication.shengId, MyApplication.shiId, MyApplication.quId, MyApplication.diId, addressName, null, null, null, null, null, null, null, null, null, null);
		// Success shows a fixed toast; failure shows the text the callback supplies.
		actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
			
			@Override
			public void success() {
				Toast("保存成功");
			}
			
			@Override
			public void faild(String str) {
				Toast(str);
			}
		});
	}
}
