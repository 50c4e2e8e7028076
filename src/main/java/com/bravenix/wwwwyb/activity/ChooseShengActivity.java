/*
 * First screen of the picker chain. It lists the top-level areas, which are provinces. A tap
 * stores the choice in MyApplication.shengName/shengId and opens ChooseShiActivity with that
 * area's id. Each later screen lists the children of the id it receives, and the final screen
 * closes the whole chain.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.adapter.CityAreaAdapter;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.CityAreaModel;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

/**
 * 省
 * 
 */
public class ChooseShengActivity extends BaseActivity {
	private ListView mlistview;
	private CityAreaAdapter adapter;
	private ActionUtil actionUtil;
	private ImageView top_backs;
	private TextView te_title;


	@Override
	public void ininlayout() {
		// Cleared on entry, so a back-out without a tap leaves no province from an earlier visit.
		MyApplication.shengName = null;
		MyApplication.shengId = null;
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MyApplication.finishTarget(ChooseShengActivity.class);
				finish();
			}
		});
		
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("选择省份");
		actionUtil = new ActionUtil(this);
		mlistview = (ListView) findViewById(R.id.mlistview);
		adapter = new CityAreaAdapter(this);
		mlistview.setAdapter(adapter);

		// Uses "0" as the parent id for the first level. Each later screen passes the area_id
		// picked on the screen before it.
		actionUtil.getCityData("0");
		// Set after the request is issued. The result must arrive later to be shown. A failure
		// leaves the list empty apart from a toast.
		actionUtil.setGetCityData(new InterFaces.InterGetCityData() {
					@Override
					public void success(List list) {
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void faild() {
						Toast("获取数据失败，请联系管理员！");
					}
				});

		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				List list = adapter.getList();
				CityAreaModel model = (CityAreaModel) list.get(position);
				// Stored in MyApplication, not returned as a result. This screen stays open until
				// ChooseDiActivity calls finishTarget for its class.
				MyApplication.shengName = model.area_name;
				MyApplication.shengId = model.area_id;
				Intent intent = new Intent(ChooseShengActivity.this,ChooseShiActivity.class);
				intent.putExtra("id", model.area_id);
				startActivity(intent);

			}
		});

	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_choosecity;
	}



}
