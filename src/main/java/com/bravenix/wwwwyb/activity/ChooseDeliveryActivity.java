/*
 * Lists delivery companies and returns the tapped one to the caller with result code 120. It
 * reuses the city-area adapter and rows: area_id and area_name carry the company's id and name in
 * the extras "id" and "name". The back icon closes the screen without a result.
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
 * 选择快递公司
 * 
 */
public class ChooseDeliveryActivity extends BaseActivity {
	private ListView mlistview;
	private CityAreaAdapter adapter;
	private ActionUtil actionUtil;
	private ImageView top_backs;
	private TextView te_title;


	@Override
	public void ininlayout() {
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MyApplication.finishTarget(ChooseDeliveryActivity.class);
				finish();
			}
		});
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("选择快递公司");
		actionUtil = new ActionUtil(this);
		mlistview = (ListView) findViewById(R.id.mlistview);
		adapter = new CityAreaAdapter(this);
		mlistview.setAdapter(adapter);
		actionUtil.getDeliveyList();
		// The listener is set after the request is issued. ActionUtil must report the result after
		// this point for the list to fill.
		actionUtil.setGetCityData(new InterFaces.InterGetCityData() {
					@Override
					public void success(List list) {
						// A success replaces the whole list. A failure keeps any rows already
						// shown and only shows a toast.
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
				// position indexes the adapter's list directly, so the list and the rows on screen
				// must be the same list.
				CityAreaModel model = (CityAreaModel) list.get(position);
				// The component set here starts nothing. setResult only hands the extras back to
				// the caller.
				Intent intent = new Intent(ChooseDeliveryActivity.this,AddDeliveryActivity.class);
				intent.putExtra("id", model.area_id);
				intent.putExtra("name", model.area_name);
				setResult(120,intent);
				finish();
			}
		});

	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_choosecity;
	}



}
