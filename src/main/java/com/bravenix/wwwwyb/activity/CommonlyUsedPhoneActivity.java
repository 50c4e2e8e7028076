/*
 * Lists phone categories in a swipe list whose rows can slide open to reveal edit and delete
 * actions. The adapter's list is the shared state: every click callback indexes into it by
 * position, and it is refilled from ActionUtil.getPhoneList on each onResume. A row tap opens
 * CallPhoneActivity with the category name and id. Edit opens AddPhoneFenLeiActivity with the
 * category's fields, while the "添加" header button opens the same screen with no extras. Delete
 * asks the server first and removes the row only on success.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.adapter.UsedPhoneAdapter;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.PhoneModel;
import com.bravenix.wwwwyb.userdefineview.SwipeListView;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

/**
 * 常用电话
 *
 */
public class CommonlyUsedPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView te_title;
	private ImageView top_backs;
	private SwipeListView mlist;
	private TextView re_more;
	private UsedPhoneAdapter adapter;
	private ActionUtil actionUtil;

	@Override
	public void ininlayout() {
		te_title = (TextView) findViewById(R.id.te_title);
		re_more=(TextView)findViewById(R.id.re_more);
		re_more.setText("添加");
		te_title.setText("常用电话");
		top_backs = (ImageView) findViewById(R.id.top_backs);
		re_more.setVisibility(View.VISIBLE);
		top_backs.setOnClickListener(this);
		re_more.setOnClickListener(this);
		mlist = (SwipeListView) findViewById(R.id.mlist);

		// The adapter is built with the list's right-view width, so mlist must be looked up before
		// the adapter is created.
		adapter = new UsedPhoneAdapter(CommonlyUsedPhoneActivity.this,
				mlist.getRightViewWidth());
		mlist.setAdapter(adapter);

		actionUtil = new ActionUtil(CommonlyUsedPhoneActivity.this);

		adapter.setItemClickListener(new UsedPhoneAdapter.onItemClickListener() {

			@Override
			public void onUpdateItemClick(View v, int position) {
				List<PhoneModel> list = adapter.getList();
				PhoneModel model = list.get(position);
				// getChildAt indexes only the visible children, so the adapter position is shifted
				// by the first visible one; for example, position 7 with first visible 5 gives
				// child 2. hiddenRight then closes that swiped row before leaving.
				View view = mlist.getChildAt(position
						- mlist.getFirstVisiblePosition());
				mlist.hiddenRight(view);
				Intent intent = new Intent(CommonlyUsedPhoneActivity.this,
						AddPhoneFenLeiActivity.class);
				// Passing all four category fields lets AddPhoneFenLeiActivity edit an existing
				// entry; the header button starts it without them.
				intent.putExtra("cat_id", model.cat_id);
				intent.putExtra("cat_name", model.cat_name);
				intent.putExtra("cat_sort", model.cat_sort);
				intent.putExtra("cat_status", model.cat_status);
				startActivity(intent);
			}

			@Override
			public void onDeleteItemClick(View v, int position) {
				List<PhoneModel> list = adapter.getList();
				PhoneModel model = list.get(position);
				View view = mlist.getChildAt(position
						- mlist.getFirstVisiblePosition());
				mlist.hiddenRight(view);
				deletePhone(model.cat_id, position);
			}
		});
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the adapter position, so it indexes the same list the adapter draws
				// from.
				List<PhoneModel> list = adapter.getList();
				PhoneModel model = list.get(arg2);

				Intent intent = new Intent(CommonlyUsedPhoneActivity.this,
						CallPhoneActivity.class);
				intent.putExtra("name", model.cat_name);
				intent.putExtra("id", model.cat_id);
				startActivity(intent);
			}
		});
	}

	/**
	 * 删除电话分类
	 */
	private void deletePhone(String id, final int position) {
		// The row is removed from the adapter only in the success callback, using the position
		// captured when delete was tapped; on failure the server's message is toasted and the row
		// stays.
		actionUtil.deletePhoneList(id);
		actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {

			@Override
			public void success() {
				adapter.deletePhone(position);
			}

			@Override
			public void faild(String msg) {
				Toast(msg);
			}
		});
	}

	/**
	 * On success the adapter's list is replaced wholesale and redrawn; on failure a toast says
	 * there are no categories and the old rows remain.
	 */
	private void doAction() {
		actionUtil.getPhoneList();
		actionUtil.setGetPhoneList(new InterFaces.InterGetPhoneList() {

			@Override
			public void success(List list) {
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void faild() {
				Toast("没有电话分类，请联系管理员添加！");
			}
		});
	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_commonlyusedphone;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backs:
			MyApplication.finishTarget(CommonlyUsedPhoneActivity.class);
			finish();
			break;
		case R.id.re_more:
			Intent intent=new Intent(CommonlyUsedPhoneActivity.this,AddPhoneFenLeiActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		doAction();
	}
}
