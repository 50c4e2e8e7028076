/*
 * Second screen of the picker chain. It receives the chosen province's id as "id" and lists the
 * cities under it. A tap stores the city in MyApplication.shiName/shiId and opens ChooseQuActivity
 * with the city id. This screen stays open underneath until the business-area screen closes the
 * chain.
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
 * 城市
 * 
 */
public class ChooseShiActivity extends BaseActivity {
	private ListView mlistview;
	private CityAreaAdapter adapter;
	private ActionUtil actionUtil;
	private ImageView top_backs;
	private TextView te_title;


	@Override
	public void ininlayout() {
		// Cleared on entry, so leaving without a tap leaves no city from an earlier visit.
		MyApplication.shiName = null;
		MyApplication.shiId = null;
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MyApplication.finishTarget(ChooseShiActivity.class);
				finish();
			}
		});
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("选择城市");
		actionUtil = new ActionUtil(this);
		mlistview = (ListView) findViewById(R.id.mlistview);
		adapter = new CityAreaAdapter(this);
		mlistview.setAdapter(adapter);

		// fid is the area_id of the province tapped in ChooseShengActivity.
		String fid = getIntent().getStringExtra("id");

		actionUtil.getCityData(fid);
		// Set after the request is issued. The result must arrive later to fill the list; a
		// failure only shows a toast.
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
				// Stored before the next screen opens. A later tap here after coming back
				// overwrites the stored city.
				MyApplication.shiName = model.area_name;
				MyApplication.shiId = model.area_id;
				
				Intent intent = new Intent(ChooseShiActivity.this,ChooseQuActivity.class);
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
