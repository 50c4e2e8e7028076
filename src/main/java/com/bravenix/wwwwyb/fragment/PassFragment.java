/*
 * Shows a paged list of visitors filtered by a keyword, with swipe-to-delete on each row. doAction
 * requests a page and posts it to the handler as message 1. Message 1 replaces or appends rows,
 * depending on isFirstLoad, and sets isHaveNextPage from the page count. Scrolling to the last row
 * posts message 2 for the next page, and the search button posts message 4 after resetting to page
 * one. Every onResume reloads page one with the current keyword.
 */
package com.bravenix.wwwwyb.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.adapter.VisitorsAdapter2;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.VisitorsModel;
import com.bravenix.wwwwyb.userdefineview.SwipeListView;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

public class PassFragment extends BaseFragmentActivity implements
		View.OnClickListener {

	private EditText ed_search;
	private Button search;
	private SwipeListView mlist;
	private int page = 1;
	private ActionUtil actionUtil;
	private VisitorsAdapter2 adapter;
	private ProgressDialog progressDialog;
	boolean isLoading = false;
	boolean isHaveNextPage = false;
	boolean isFirstLoad = false;

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_pass;
	}

	@Override
	public void initlayout(View view) {

		ed_search = (EditText) view.findViewById(R.id.ed_search);
		search = (Button) view.findViewById(R.id.search);
		mlist = (SwipeListView) view.findViewById(R.id.mlist);
		adapter = new VisitorsAdapter2(getActivity(), mlist.getRightViewWidth());
		mlist.setAdapter(adapter);
		actionUtil = new ActionUtil(getActivity());
		progressDialog = new ProgressDialog(getActivity());
		
		search = (Button) view.findViewById(R.id.search);
		search.setOnClickListener(this);
		
		mlist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Runs on each scroll callback while the last row is visible. isLoading keeps it
				// to one next-page request until message 1 or a failure clears it.
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (isLoading || !isHaveNextPage) {
						return;
					}

					isLoading = true;
					progressDialog.setTitle("");
					progressDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(true);
					progressDialog.setMessage("正在查询中..");
					progressDialog.show();
					page += 1;
					handler.sendEmptyMessageDelayed(2, 500);
				}
			}
		});

		adapter.setItemClickListener(new InterFaces.onItemClickListener() {
			@Override
			public void onUpdateItemClick(View v, int position) {
			}

			@Override
			public void onDeleteItemClick(View v, final int position) {
				View currentItemView = mlist.getChildAt(position
						- mlist.getFirstVisiblePosition());
				mlist.hiddenRight(currentItemView);
				List<VisitorsModel> list = adapter.getList();
				VisitorsModel model = list.get(position);
				// A delete sends false. On success, only the local row is removed, and the list is
				// not reloaded.
				actionUtil.passVisitors(model.idd, false);
				actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
					@Override
					public void success() {
						Toast("删除成功");
						adapter.removeItem(position);
					}

					@Override
					public void faild(String str) {
						Toast(str);
					}
				});
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// initlayout starts no load. The list loads here, on each resume, from page one with the
		// current keyword.
		page = 1;
		isFirstLoad = true;
		doAction();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				isLoading = false;
				List<VisitorsModel> list = (List<VisitorsModel>) msg.obj;
				VisitorsModel model = list.get(0);
				int totalPage = model.totalPage;
				// With totalPage 4 and page 4 there is no next page, so further scrolling requests
				// nothing.
				if (model.totalPage <= page) {
					/**当前页数和总页数相等*/
					isHaveNextPage = false;
				} else {
					isHaveNextPage = true;
				}

				List<VisitorsModel> adapterList = adapter.getList();
				// Appends rows for a next page unless the adapter is empty. New searches and
				// reloads replace the rows.
				if (!isFirstLoad) {
					if (adapterList != null && adapterList.size() != 0) {
						adapter.setMoreList(list);
					} else {
						adapter.setList(list);
						isFirstLoad = false;
					}
				} else {
					adapter.setList(list);
					isFirstLoad = false;
				}

				adapter.notifyDataSetChanged();
				progressDialog.dismiss();
				break;

			case 2:
				doAction();
				break;
				
			case 3:
				// Only fills the search box. No load is started until a search, a scroll or a
				// resume.
				String code=msg.obj.toString();
				ed_search.setText(code);
				break;
				
			case 4:
				doAction();
				break;
			}

		}
	};


	/**
	 * Unlike the delivery list, this has no in-flight guard, so each call issues a request. The
	 * keyword is read when the call runs.
	 */
	private void doAction() {
		String keyword = ed_search.getText().toString().trim();
		actionUtil.getVisitorsList(page, 1, keyword);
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
				// The toast appears for any failed load, including a next page.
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
				isLoading = false;
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.search:
			String str = ed_search.getText().toString().trim();
			// Empty input only shows a toast. The trimmed text is never null.
			if (str == null || str.equals("")) {
				Toast("请输入访客姓名或手机号！");
			} else {
				View view = getActivity().getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
							0);
				}

				progressDialog.setTitle("");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				progressDialog.setMessage("正在查询中..");
				progressDialog.show();
				page = 1;
				isFirstLoad = true;
				// Message 4 calls doAction after 300 ms, which then reads the search box.
				handler.sendEmptyMessageDelayed(4, 300);
			}
			break;
		}
	}
}
