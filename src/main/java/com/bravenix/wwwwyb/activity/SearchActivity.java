/*
 * Lets the user type a keyword to search people records, then opens a chosen result for viewing.
 * The editor listener passes a non-blank keyword to ActionUtil.getSearchList. It also registers a
 * callback on the same ActionUtil that loads the returned list into SearchAdapter and hides the
 * tips panel. Tapping a row reads that row back from the adapter's list and passes it to
 * AddPeopleActivity.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.adapter.SearchAdapter;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.PeopleModel;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private ImageView top_backs;
	private ListView mlist;
	private SearchAdapter adapter;
	private ActionUtil actionUtil;
	private LinearLayout tips;
	private EditText edit;

	@Override
	public void ininlayout() {
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);
		mlist = (ListView) findViewById(R.id.mlist);
		adapter = new SearchAdapter(this);
		mlist.setAdapter(adapter);
		actionUtil = new ActionUtil(this);
		tips = (LinearLayout) findViewById(R.id.tips);
		edit = (EditText) findViewById(R.id.edit);

		// Finds the tapped row by position in the adapter's current list, so that list must be the
		// one the ListView shows. The model goes to AddPeopleActivity with isUpdate set to false.
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PeopleModel model = (PeopleModel) adapter.getList().get(position);
				Intent intent = new Intent(SearchActivity.this, AddPeopleActivity.class);
				intent.putExtra("model", model);
				intent.putExtra("isUpdate", false);
				startActivity(intent);
			}


		});

		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Responds to the IME send action or an Enter key event. The event is null for IME
				// actions, so it is checked before its key code is read.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String keyword = edit.getText().toString().trim();
					// A blank keyword skips both hiding the keyboard and the search, but the
					// action is still consumed below.
					if (!(keyword == null || keyword.equals(""))) {
						// 隐藏软键盘
						View view = getWindow().peekDecorView();
						// peekDecorView returns null when the window has no decor view yet; in
						// that case only hiding the keyboard is skipped.
						if (view != null) {
							InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(
									view.getWindowToken(), 0);
						}
						actionUtil.getSearchList(keyword);
					}
					// Each send action installs a new callback on actionUtil. On success it swaps
					// in the result list, hides the tips panel and redraws; on failure it shows a
					// toast.
					actionUtil
							.setInterGetPeopleData(new InterFaces.InterGetPeopleData() {

								@Override
								public void success(List list) {
									adapter.setList(list);
									tips.setVisibility(View.GONE);
									adapter.notifyDataSetChanged();
								}

								@Override
								public void faild() {
									Toast("未搜索你要的结果，请换搜索关键字！");
								}
							});

					// Returning true consumes the action; any other action returns false and gets
					// default handling.
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_search;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backs:
			MyApplication.finishTarget(SearchActivity.class);
			SearchActivity.this.finish();
			break;
		}
	}

}
