/*
 * Toggles one community flag, the service slide, seeded from the SheQuModel in the arguments and
 * saved through ActionUtil, with a toast reporting the outcome. initlayout reads model, so
 * onCreate must have run first.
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

public class CommunityBianMingSetUpFragment  extends BaseFragmentActivity{
	SlideSwitchView switch_hdp;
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
		return R.layout.fragment_communitybianmingsetup;
	}

	@Override
	public void initlayout(View v) {
		switch_hdp = (SlideSwitchView) v.findViewById(R.id.switch_hdp);
		btn_sure = (Button) v.findViewById(R.id.btn_sure);
		actionUtil = new ActionUtil(getActivity());
		
		// Only a flag of 0 changes the switch; any other value leaves it in whatever state the
		// layout gives it.
		if(model.has_service_slide==0) {
			switch_hdp.setChecked(false);
		} 
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The switch is sent as "1" or "0" in the nineteenth and last argument, and every
				// other field is null. The callback reports the result as a toast.
				actionUtil.updateSheQuSetUp(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, switch_hdp.isChecked()?"1":"0");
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
