/*
 * Third screen of the picker chain. It receives the chosen city's id as "id" and lists the
 * districts under it. A tap stores the district in MyApplication.quName/quId and opens
 * ChooseDiActivity with the district id. This screen stays open underneath until ChooseDiActivity
 * closes the chain.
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
 * 地区
 * 
 */
public class ChooseQuActivity extends BaseActivity {
	private ListView mlistview;
	private CityAreaAdapter adapter;
	private ActionUtil actionUtil;
	private ImageView top_backs;
	private TextView te_title;


	@Override
	public void ininlayout() {
		// Cleared on entry, so leaving without a tap leaves no district from an earlier visit.
		MyApplication.quName = null;
		MyApplication.quId = null;
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MyApplication.finishTarget(ChooseQuActivity.class);
				finish();
			}
		});
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("选择地区");
		actionUtil = new ActionUtil(this);
		mlistview = (ListView) findViewById(R.id.mlistview);
		adapter = new CityAreaAdapter(this);
		mlistview.setAdapter(adapter);

		// fid is the area_id of the city tapped in ChooseShiActivity.
		String fid = getIntent().getStringExtra("id");

		actionUtil.getCityData(fid);
		// Set after the request is issued. The result must arrive later to be shown.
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
				// Stored before the next screen opens, so the district is already recorded even if
				// the user stops at the business-area step.
				MyApplication.quName = model.area_name;
				MyApplication.quId = model.area_id;
				
				
				Intent intent = new Intent(ChooseQuActivity.this,ChooseDiActivity.class);
				intent.putExtra("id", model.area_id);
				// Not finished here. ChooseDiActivity calls finishTarget for this class once a
				// business area is chosen.
				startActivity(intent);
				
				

			}
		});

	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_choosecity;
	}



}
