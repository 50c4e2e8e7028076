/*
 * Shows a searchable, paged list of delivery records and lets the user open a record, delete one
 * by swiping, or scan a code to search by it. doAction sends one request at a time to
 * ActionUtil.getDelieryList2 with the current page, the keyword and the two time fields. Its
 * success callback posts message 1 to the handler, which either replaces the adapter rows or
 * appends to them. Scrolling to the bottom raises page and posts message 2, which requests that
 * page with the current search text. The host DeliveryActivity receives the handler in onAttach
 * and can post message 3 with a code, which starts a new search.
 */
package com.bravenix.wwwwyb.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.activity.DelieryInFoActivity;
import com.bravenix.wwwwyb.activity.DeliveryActivity;
import com.bravenix.wwwwyb.activity.OpenErWeiMaActivity;
import com.bravenix.wwwwyb.adapter.DelieryAdapter2;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.DelieryModel;
import com.bravenix.wwwwyb.userdefineview.SwipeListView2;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

public class PickUpFragment extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * One-based page number: raised on each bottom scroll, lowered again when that page fails, and
	 * reset to 1 before every new search.
	 */
	private int page = 1;
	private EditText begtime,endtime,ed_search;
	private Button  search;
	private ImageView img;
	private DelieryAdapter2 adapter;
	private SwipeListView2 mlist;
	private ActionUtil actionUtil;
	private ProgressDialog progressDialog;
	private String codeString;
	private TextView te_title, re_more;
	private ImageView top_backs;
	/**
	 * Set in onAttach; the cast throws ClassCastException if the fragment is attached to any other
	 * activity.
	 */
	DeliveryActivity _activity;

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_pick;
	}

	@Override
	public void initlayout(View view) {
		begtime = (EditText) view.findViewById(R.id.begtime);
		endtime = (EditText) view.findViewById(R.id.endtime);
		img = (ImageView) view.findViewById(R.id.img);
		search = (Button) view.findViewById(R.id.search);
		img.setOnClickListener(this);
		search.setOnClickListener(this);
		ed_search = (EditText) view.findViewById(R.id.ed_search);
		ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Accepts the keyboard's send action or an Enter key; event is null for plain IME
				// actions, so it is checked before use.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String keyword = ed_search.getText().toString().trim();
					// An empty keyword only shows a prompt, and returning true consumes the key so
					// nothing else handles it.
					if (keyword.isEmpty()) {
						Toast("请输入快递单号或手机号进行搜索！");
						flag = true;
					} else {
						// peekDecorView returns null if the window has no decor yet, and hiding
						// the keyboard is skipped in that case.
						View view = getActivity().getWindow().peekDecorView();
						if (view != null) {
							InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
						}
						progressDialog.setTitle("");
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setIndeterminate(true);
						progressDialog.setCancelable(true);
						progressDialog.setMessage("正在查询中..");
						progressDialog.show();
						// A new search starts again at page 1, and isFirstLoad makes its result
						// replace the old rows instead of being appended to them.
						page = 1;
						isFirstLoad = true;
						doAction(keyword);
						flag = true;
					}
				}
				return flag;
			}

		});
		if (codeString != null && !codeString.equals("")) {
			ed_search.setText(codeString);
		}
		mlist = (SwipeListView2) view.findViewById(R.id.mlist);
		// The adapter receives the width of the list's swipe-out right view so that it can size
		// that area in each row.
		adapter = new DelieryAdapter2(getActivity(), mlist.getRightViewWidth());
		mlist.setAdapter(adapter);
		actionUtil = new ActionUtil(getActivity());
		progressDialog = new ProgressDialog(getActivity());
		mlist.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The last visible position equals count - 1 only when the bottom row is on
				// screen. isLoading stops repeated scroll events from requesting the same page
				// twice, and no next page is asked for while another request is outstanding,
				// which would drop it.
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (!isLoading && !isLoading2) {
						if (isHaveNextPage) {
							isLoading = true;
							progressDialog.setTitle("");
							progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progressDialog.setIndeterminate(true);
							progressDialog.setCancelable(true);
							progressDialog.setMessage("正在查询中..");
							progressDialog.show();
							page++;
							// page is already raised here, so the request sent by message 2 after
							// 500 ms asks for the next page.
							handler.sendEmptyMessageDelayed(2, 500);
						}
					}
				}
			}
		});
		//删除条目   （滑动删除）
		adapter.setItemClickListener(new InterFaces.onItemClickListener() {
			@Override
			public void onUpdateItemClick(View v, int position) {


			}

			@Override
			public void onDeleteItemClick(View v, final int position) {
				// getChildAt counts only the rows on screen, so the adapter position is offset by
				// the first visible one: position 12 with row 10 at the top gives child 2.
				View currentItemView = mlist.getChildAt(position - mlist.getFirstVisiblePosition());
				mlist.hiddenRight(currentItemView);
				List<DelieryModel> list = adapter.getList();
				DelieryModel model = list.get(position);
				// The row is removed only in success, at the position captured when the swipe
				// button was pressed.
				actionUtil.pickUpDeliery(model.idd, false);
				actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
					@Override
					public void success() {
						Toast("删除成功");
						adapter.removeItem(position);

					}

					@Override
					public void faild(String msg) {
						Toast(msg);
					}
				});
			}
		});
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<DelieryModel> list = adapter.getList();
				DelieryModel model = list.get(position);//取出模型
				Intent intent = new Intent(getActivity(), DelieryInFoActivity.class);
				// putExtra accepts the model only because DelieryModel is Serializable or
				// Parcelable.
				intent.putExtra("model", model);
				startActivity(intent);
			}
		});
		// The first load uses whatever text is in the search field, which may be empty, and
		// replaces the list.
		page = 1;
		isFirstLoad = true;
		String key = ed_search.getText().toString().trim();
		doAction(key);

	}

	/**
	 * isLoading guards scroll paging and is cleared in message 1 or on failure. isFirstLoad forces
	 * the next result to replace the list.
	 */
	boolean isLoading = false, isHaveNextPage = false, isFirstLoad = false;
	/**
	 * Runs on the looper of the thread that creates the fragment. It handles message 1 (a page of
	 * results), message 2 (load the next page) and message 3 (search for a code posted by the host
	 * activity).
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					isLoading = false;
					List<DelieryModel> list = (List<DelieryModel>) msg.obj;
					DelieryModel model = list.get(0);
					// The total page count is read from the first row of the returned page.
					int tot = model.totalPage;
					// With totalPage 3, page 3 ends paging, while page 2 leaves isHaveNextPage
					// true for the next bottom scroll.
					if (model.totalPage <= page) {
						isHaveNextPage = false;
					} else {
						isHaveNextPage = true;
					}
					List<Object> adapterList = adapter.getList();//当前adapter中的list

					// The rows are replaced after a new search or when the adapter is empty, and
					// appended in every other case.
					if (isFirstLoad || (adapterList == null || adapterList.size() == 0)) {
						adapter.setList(list);
						isFirstLoad = false;
					} else {
						adapter.setMoreList(list);
					}
					adapter.notifyDataSetChanged();
					progressDialog.dismiss();
					break;

				case 2:
					String keyword = ed_search.getText().toString().trim();
					doAction(keyword);
					break;
				case 3:
					// The code becomes the search text and is searched from page 1, replacing the
					// current rows.
					String acode = msg.obj.toString();
					ed_search.setText(acode);
					page = 1;
					isFirstLoad = true;
					doAction(acode);
					break;


				default:
					break;
			}
		}
	};
	/**
	 * True while a list request is outstanding; doAction ignores any call made in that time, and
	 * both callbacks clear it.
	 */
	boolean isLoading2 = false;

	private void doAction(String keyword) {
		if (!isLoading2) {
			isLoading2 = true;
			String begTime = begtime.getText().toString().trim();
			String endTime = endtime.getText().toString().trim();
			// Sends the current page, a fixed 1, the keyword and the begin and end times as typed,
			// trimmed.
			actionUtil.getDelieryList2(page, 1, keyword, begTime, endTime);

			actionUtil.setGetDelieryList2(new InterFaces.InterGetDelieryList2() {
				@Override
				public void success(List list) {
					Message msg = new Message();
					msg.obj = list;
					msg.what = 1;
					handler.sendMessage(msg);
					// Cleared after message 1 is queued, so the next request can start before the
					// handler has shown this result.
					isLoading2 = false;
				}

				@Override
				public void faild() {
					// A failed load or search empties the list and offers no next page; a next page
					// that failed keeps the rows and is asked for again at the next scroll. The
					// spinner is dismissed either way.
					if (isFirstLoad) {
						adapter.setList(null);
						adapter.notifyDataSetChanged();
						isHaveNextPage = false;
					} else {
						page--;
					}
					isLoading = false;
					isLoading2 = false;
					progressDialog.dismiss();
				}
			});
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img:
				Intent itent = new Intent(getActivity(), OpenErWeiMaActivity.class);
				itent.putExtra("isComeFromPickUp", true);
				startActivityForResult(itent, 1);
				break;
			case R.id.search:
				Intent diff = new Intent(getActivity(), OpenErWeiMaActivity.class);
				diff.putExtra("isComeFromPickUp", true);
				startActivityForResult(diff, 1);
				break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		_activity = (DeliveryActivity) activity;
		// Gives the host activity this fragment's handler, which it uses to post message 3.
		_activity.setHandler2(handler);
	}
}
