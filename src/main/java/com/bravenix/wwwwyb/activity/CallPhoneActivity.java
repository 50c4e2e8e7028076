/*
 * Lists the phone entries of one category, whose id and title come from the "id" and "name"
 * extras. The list reloads on every resume, so returning from AddPhoneActivity shows the changes.
 * The header button opens AddPhoneActivity in add mode with the category id. A row's swipe actions
 * edit the entry by passing its fields as extras, or delete it on the server and then drop it from
 * the adapter. Tapping a row asks for confirmation and then dials the number directly.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.adapter.CallPhoneAdapter;
import com.bravenix.wwwwyb.dialog.AlertDialogs;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.CallModel;
import com.bravenix.wwwwyb.userdefineview.SwipeListView;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

public class CallPhoneActivity extends BaseActivity {
	
	private TextView te_title,te_more;
	private ImageView top_backs;
	private SwipeListView mlist;
	
	private CallPhoneAdapter adapter;
	private ActionUtil actionUtil;
	/**
	 * Category id from the "id" extra, used both to load the list and to tag new entries.
	 */
	String cat_id;
	@Override
	public void ininlayout() {
		top_backs=(ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyApplication.finishTarget(CallPhoneActivity.class);
				finish();
				
			}
		});
		te_title=(TextView)findViewById(R.id.te_title);
		te_more=(TextView)findViewById(R.id.re_more);
		te_more.setText("添加");
		te_more.setVisibility(View.VISIBLE);
		// Only cat_id is passed here, with no name extra, so AddPhoneActivity opens in add mode.
		te_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(CallPhoneActivity.this,AddPhoneActivity.class);
				intent.putExtra("cat_id", cat_id);
				startActivity(intent);
			}
		});
		String cat_name=getIntent().getStringExtra("name");
		
		cat_id=getIntent().getStringExtra("id");
		
		te_title.setText(cat_name);
		actionUtil=new ActionUtil(this);
		mlist=(SwipeListView) findViewById(R.id.mlist);
		adapter=new CallPhoneAdapter(this, mlist.getRightViewWidth());
		mlist.setAdapter(adapter);
		adapter.setItemClickListener(new CallPhoneAdapter.onItemClickListener2() {
			
			@Override
			public void onUpdateItemClick(View v, int position) {
				// getChildAt indexes only visible rows, so the adapter position is shifted by the
				// first visible one. For example, position 12 with first visible 10 is child 2.
				View currentItemView = mlist.getChildAt(position - mlist.getFirstVisiblePosition());
	            mlist.hiddenRight(currentItemView);
	            CallModel model=(CallModel) adapter.getList().get(position);
	            // Passing the name extra makes AddPhoneActivity open in edit mode, with these
	            // values prefilled.
	            Intent intent=new Intent(CallPhoneActivity.this,AddPhoneActivity.class);
	            intent.putExtra("pigcms_id", model.pigcms_id);
	            intent.putExtra("name", model.name);
	            intent.putExtra("phone", model.phone);
	            intent.putExtra("status", model.status);
	            intent.putExtra("sort", model.sort);
	            startActivity(intent);
			}
			
			@Override
			public void onDeleteItemClick(View v, int position) {
				
				View currentItemView = mlist.getChildAt(position - mlist.getFirstVisiblePosition());
	            mlist.hiddenRight(currentItemView);
	            CallModel model=(CallModel) adapter.getList().get(position);
	            // The row is removed from the adapter only when the server reports success, using
	            // the position captured here.
	            deletePhone(model.pigcms_id, position);
			}
		});
		
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's model is taken from the adapter list by position before the
				// confirmation dialog opens.
				List list = adapter.getList();
				final CallModel callModel=(CallModel) list.get(position);
				call(callModel);
			}
			
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		doAction();
	}
	
	private void doAction(){
		actionUtil.getCallPhoneData(cat_id);
		actionUtil.setGetCityData(new InterFaces.InterGetCityData() {
			
			@Override
			public void success(List list) {
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void faild() {
				// On failure the adapter keeps whatever list it already had.
				Toast("暂无数据，请添加数据！");
			}
		});
	}
	
	private void deletePhone(String pigcms_id,final int position) {
		
		actionUtil.deletePhone(pigcms_id);
		actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
			
			@Override
			public void success() {
				adapter.deletePhone(position);
			}
			
			@Override
			public void faild(String message) {
				Toast(message);
			}
		});
	}
	private void call(final CallModel model){
		AlertDialogs alertDialogs=new AlertDialogs(this, "确认拨打此电话?", "温馨提示", R.style.FullDialog);
		alertDialogs.show();
		alertDialogs.setAlterListener(new InterFaces.OnAlterListener() {
			
			@Override
			public void positive() {
				String tel=model.phone;
				// A null or empty number makes the confirm button do nothing.
				if (tel != null && !tel.equals("")) {
					if (tel.contains("-")) {
						// Dashes are stripped before dialing: "010-8888-6666" becomes
						// "01088886666".
						tel = tel.replaceAll("-", "");
					}
					// ACTION_CALL dials without further user input and requires the CALL_PHONE
					// permission.
					Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel));
					startActivity(intent);
				}
			}
			
			@Override
			public void nagative() {
				
			}
		});
	}
	@Override
	public int getConentLayout() {
		return R.layout.activity_callphone;
	}

}
