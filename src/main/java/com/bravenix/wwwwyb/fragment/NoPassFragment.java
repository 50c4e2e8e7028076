/*
 * Lists visitor records in a swipe list, filtered by the search keyword, and lets the user mark
 * each one through passVisitors with true or false. Every onResume and every search resets page to
 * 1 and sets isFirstLoad, so the next result replaces the rows or, on failure, clears them.
 * doAction sends the trimmed keyword and page to ActionUtil; success reaches the handler as
 * message 1, which sets isHaveNextPage and fills the adapter. Scrolling to the last row raises
 * page and calls doAction through message 2 after 500 ms.
 */
package com.bravenix.wwwwyb.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.adapter.VisitorsAdapter;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.VisitorsModel;
import com.bravenix.wwwwyb.userdefineview.SwipeListView;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

public class NoPassFragment extends BaseFragmentActivity implements View.OnClickListener {
	private SwipeListView mlist;
	private VisitorsAdapter adapter;
	private ActionUtil actionUtil;
	private ProgressDialog progressDialog;
	private Button search;
	private EditText ed_search;
	private int page = 1;
	boolean isLoading = false;
	boolean isHaveNextPage = false;
	boolean isFirstLoad = false;

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_nopass;
	}

	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				isLoading = false;
				List list = (List) msg.obj;
				// totalPage comes from the first item, e.g. with totalPage 2 a next page remains
				// after page 1, and after page 2 scrolling stops requesting.
				VisitorsModel model = (VisitorsModel) list.get(0);
				int totalPage = model.totalPage;
				if (model.totalPage <= page) {
					isHaveNextPage = false;
				} else {
					isHaveNextPage = true;
				}
				List adapterList = adapter.getList();
				// isFirstLoad, set by onResume and by a search, makes a result replace the old
				// rows, so a new keyword's page 1 is not appended to the previous keyword's rows.
				if (isFirstLoad || adapterList == null || adapterList.size() == 0) {
					adapter.setList(list);
					isFirstLoad = false;
				} else {
					adapter.setMoreList(list);
				}

				adapter.notifyDataSetChanged();
				progressDialog.dismiss();
				break;
			}
			case 2: {
				doAction();
				break;
			}
			// Message 3 puts the text of its obj into the search box without starting a search.
			case 3: {
				String code = msg.obj.toString();
				ed_search.setText(code);
				break;
			}
			// Message 4 is sent by a search click after 300 ms and loads page 1 for the keyword.
			case 4: {
				doAction();
				break;
			}
			}
		};

	};

	@Override
	public void initlayout(View view) {
		ed_search = (EditText) view.findViewById(R.id.ed_search);
		search = (Button) view.findViewById(R.id.search);
		mlist = (SwipeListView) view.findViewById(R.id.mlist);
		adapter = new VisitorsAdapter(getActivity(), mlist.getRightViewWidth());
		mlist.setAdapter(adapter);
		actionUtil = new ActionUtil(getActivity());
		progressDialog = new ProgressDialog(getActivity());
		search = (Button) view.findViewById(R.id.search);
		search.setOnClickListener(this);
		mlist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (view.getLastVisiblePosition() == view.getCount() - 1)// 是否滑到最底部
				{
					// isLoading stays true until a page arrives in case 1 or the request fails,
					// so repeated scroll events start only one request.
					if (!isLoading && isHaveNextPage) {
						isLoading = true;
						progressDialog.setTitle("");
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setIndeterminate(true);
						progressDialog.setCancelable(true);
						progressDialog.setMessage("正在查询中..");
						progressDialog.show();
						// page is raised before the request so doAction, run by message 2 after
						// 500 ms, asks for the next page with the current keyword.
						page++;
						handler.sendEmptyMessageDelayed(2, 500);
					}
				}
			}
		});
		adapter.setItemClickListener(new InterFaces.onItemClickListener() {

			@Override
			public void onUpdateItemClick(View v, int position) {
				// Converts the adapter position to an index among the visible children, e.g.
				// position 8 with row 5 first on screen gives child 3.
				View currentItemView = mlist.getChildAt(position - mlist.getFirstVisiblePosition());
				mlist.hiddenRight(currentItemView);
				List list = adapter.getList();
				VisitorsModel model = (VisitorsModel) list.get(position);
				// The row leaves the list only when passVisitors reports success; otherwise its
				// message is shown and the row stays.
				actionUtil.passVisitors(model.idd, true);
				actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
					@Override
					public void success() {
						Toast("保存成功");
						adapter.removeItem(position);
					}

					@Override
					public void faild(String message) {
						Toast(message);
					}
				});
			}

			@Override
			public void onDeleteItemClick(View v, int position) {
				View currentItemView = mlist.getChildAt(position - mlist.getFirstVisiblePosition());
				mlist.hiddenRight(currentItemView);
				List list = adapter.getList();
				VisitorsModel model = (VisitorsModel) list.get(position);
				actionUtil.passVisitors(model.idd, false);
				actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
					@Override
					public void success() {
						Toast("删除成功");
						adapter.removeItem(position);
					}

					@Override
					public void faild(String message) {
						Toast(message);
					}
				});
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		page = 1;
		isFirstLoad = true;
		doAction();
	}

	private void doAction() {
		// The keyword is read when each request is made, so a next page uses whatever the box
		// holds at scroll time, even if it was edited after the search.
		String keyword = ed_search.getText().toString().trim();
		actionUtil.getVisitorsList(page, 0, keyword);
		actionUtil.setGetDelieryList(new InterFaces.InterGetDelieryList() {

			@Override
			public void success(List list) {
				Message message = new Message();
				message.obj = list;
				message.what = 1;
				handler.sendMessage(message);
			}

			@Override
			public void faild() {
				Toast("暂无数据！");
				progressDialog.dismiss();
				if (isFirstLoad) {
					// A reload or a search that found nothing shows no rows and no next page, not
					// the rows of the previous keyword.
					adapter.setList(null);
					adapter.notifyDataSetChanged();
					isHaveNextPage = false;
				} else {
					// A next page that failed is asked for again at the next scroll.
					page--;
				}
				// Cleared in both branches so a later scroll or search is not blocked by a failed
				// request.
				isLoading = false;
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.search: {
			String keyword = ed_search.getText().toString().trim();
			// An empty keyword is refused here, though onResume still requests with whatever the
			// box holds, empty or not.
			if (keyword == null || keyword.equals("")) {
				Toast("请输入访客姓名或手机号！");
				return;
			}
			// The keyboard is hidden using the decor view's window token; peekDecorView can return
			// null, in which case this step is skipped.
			View view = getActivity().getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(
						getActivity().INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			progressDialog.setTitle("");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("正在查询中..");
			progressDialog.show();
			page = 1;
			isFirstLoad = true;
			handler.sendEmptyMessageDelayed(4, 300);
			break;
		}
		}
	}

}
