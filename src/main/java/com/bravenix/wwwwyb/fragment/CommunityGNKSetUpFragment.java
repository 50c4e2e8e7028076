/*
 * Edits three community feature flags (express service, visitor and slide), each shown as a switch
 * seeded from the SheQuModel in the arguments. Pressing the button sends all three in one
 * updateSheQuSetUp call and shows the result in a toast. initlayout reads model, so onCreate must
 * have run first.
 */
package com.bravenix.wwwwyb.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.SheQuModel;
import com.bravenix.wwwwyb.userdefineview.SlideSwitchView;
import com.bravenix.wwwwyb.util.ActionUtil;

public class CommunityGNKSetUpFragment extends BaseFragmentActivity{
	SlideSwitchView switch_kdds, switch_fkdj, switch_sqdh;
	Button btn_sure;
	ActionUtil actionUtil;
	SheQuModel model;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		model = (SheQuModel) getArguments().getSerializable("model");
	}
	
	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_communitygnksetup;
	}

	@Override
	public void initlayout(View v) {
		switch_kdds = (SlideSwitchView) v.findViewById(R.id.switch_kdds);
		switch_fkdj = (SlideSwitchView) v.findViewById(R.id.switch_fkdj);
		switch_sqdh = (SlideSwitchView) v.findViewById(R.id.switch_sqdh); 
		btn_sure = (Button) v.findViewById(R.id.btn_sure);
		actionUtil = new ActionUtil(getActivity());
		
		// Each switch is turned off only when its flag is 0; other values keep the state the
		// layout gives it.
		if(model.has_express_service==0) {
			switch_kdds.setChecked(false);
		} 
		if(model.has_visitor==0) {
			switch_fkdj.setChecked(false);
		} 
		if(model.has_slide==0) {
			switch_sqdh.setChecked(false);
		} 
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The flags go as "1" or "0" in the sixteenth, seventeenth and eighteenth
				// arguments, in the order express, visitor, slide; all other arguments are null.
				actionUtil.updateSheQuSetUp(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, switch_kdds.isChecked()?"1":"0", switch_fkdj.isChecked()?"1":"0", switch_sqdh.isChecked()?"1":"0", null);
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
	}

}
