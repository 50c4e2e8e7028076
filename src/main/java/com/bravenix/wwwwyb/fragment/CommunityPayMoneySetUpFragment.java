/*
 * Edits five unit prices and a custom-payment switch for a community, prefilled from the
 * SheQuModel in the arguments. On submit each price is parsed and every one must be positive. All
 * six values then go out together in one updateSheQuSetUp call, and the result is shown as a
 * toast. The click listener is attached before the fields are filled, but it reads them only when
 * pressed.
 */
package com.bravenix.wwwwyb.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.SheQuModel;
import com.bravenix.wwwwyb.userdefineview.SlideSwitchView;
import com.bravenix.wwwwyb.util.ActionUtil;

public class CommunityPayMoneySetUpFragment extends BaseFragmentActivity{
	private EditText wyf, sf, df, rqf, tcf;
	private SlideSwitchView zdyjf;
	private Button btn_sure;
	private ActionUtil actionUtil;
	private SheQuModel model;
	
	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_communitypaymoneysetup;
	}

	@Override
	public void initlayout(View v) {
		wyf = (EditText) v.findViewById(R.id.wyf);
		sf = (EditText) v.findViewById(R.id.sf);
		df = (EditText) v.findViewById(R.id.df);
		rqf = (EditText) v.findViewById(R.id.rqf);
		tcf = (EditText) v.findViewById(R.id.tcf);
		
		zdyjf = (SlideSwitchView) v.findViewById(R.id.zdyjf);
		btn_sure = (Button) v.findViewById(R.id.btn_sure);
		actionUtil = new ActionUtil(getActivity());
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each field is trimmed before parsing, so " 2.5 " is read as 2.5.
				double double_wyf = StringToDouble(wyf.getText().toString().trim());
				double double_sf = StringToDouble(sf.getText().toString().trim());
				double double_df = StringToDouble(df.getText().toString().trim());
				double double_rqf = StringToDouble(rqf.getText().toString().trim());
				double double_tcf = StringToDouble(tcf.getText().toString().trim());
				// Checks run in field order, and only the first failing price is reported. Empty
				// or unparsable text becomes 0 and fails here, as does a negative price.
				if(double_wyf <= 0) {
					Toast("物业费单价不能为0");
					return;
				} else if(double_sf <= 0) {
					Toast("水费单价不能为0");
					return;
				} else if(double_df <= 0) {
					Toast("电费单价不能为0");
					return;
				} else if(double_rqf <= 0) {
					Toast("燃气费单价不能为0");
					return;
				} else if(double_tcf <= 0) {
					Toast("停车费单价不能为0");
					return;
				}
				// Prices are sent as the text of their double, so an input of "3" goes out as
				// "3.0". They fill arguments ten to fourteen, the switch fills the fifteenth, and
				// the rest are null.
				actionUtil.updateSheQuSetUp(null, null, null, null, null, null, null, null, null, double_wyf+"", double_sf+"", double_df+"", double_rqf+"", double_tcf+"", zdyjf.isChecked()?"1":"0", null, null, null, null);
				
				actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
					
					@Override
					public void success() {
						Toast("修改成功");
					}
					
					@Override
					public void faild(String str) {
						Toast(str);
					}
				});
			}
		});
		
		// Only a flag of 0 changes the switch; other values leave the layout's default.
		if(model.has_custom_pay==0) {
			zdyjf.setChecked(false);
		} 
		
		wyf.setText(model.property_price+"");
		sf.setText(model.water_price+"");
		df.setText(model.electric_price+"");
		rqf.setText(model.gas_price+"");
		tcf.setText(model.park_price+"");	}

	// Unparseable input is treated as 0
	private double StringToDouble(String str)
	{
		double num = 0;
		try {
		 // Any parse error, such as "" or "abc", leaves num at 0, while "1e2" parses to 100.0.
		 num = Double.parseDouble(str);
		} catch (Exception e) {
		}
		return num;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		model = (SheQuModel) getArguments().getSerializable("model");
		
	}
}
