/*
 * Shows a paged list of news discussion items in a swipe list and lets the user delete or open
 * them. doAction asks ActionUtil for the current page, and its success callback hands the list to
 * the handler as message 1, which fills the adapter. Scrolling to the last row raises page and
 * sends message 2, which calls doAction again after 500 ms. The handler, the scroll listener and
 * the failure callback share page, isLoading and isHaveNextPage.
 */
package com.bravenix.wwwwyb.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.activity.SuggestionInfoActivity;
import com.bravenix.wwwwyb.adapter.NewsDiscussAdapter;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.NewsDiscussModel;
import com.bravenix.wwwwyb.userdefineview.SwipeListView;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

public class NewsDiscussFragment extends BaseFragmentActivity {
	private SwipeListView mlist;
	private NewsDiscussAdapter adapter;
	private ActionUtil actionUtil;
	private ProgressDialog progressDialog;
	/**
	 * Page number sent with each list request, starting at 1; it is raised before a next-page
	 * request and lowered again if that request fails.
	 */
	private int page = 1;
	boolean isLoading = false;
	/**
	 * Set from each loaded page; while false, reaching the bottom starts no request.
	 */
	boolean isHaveNextPage = false;
	boolean isFirstLoad = false;

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_suggestion;
	}

	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				isLoading = false;
				List list = (List) msg.obj;
				// The total page count is read from the first item only, so with totalPage 3 a
				// loaded page 1 or 2 leaves a next page and page 3 ends paging.
				NewsDiscussModel model = (NewsDiscussModel) list.get(0);
				int totalPage = model.totalPage;
				if (model.totalPage <= page) {
					isHaveNextPage = false;
				} else {
					isHaveNextPage = true;
				}
				List adapterList = adapter.getList();
				// A result that arrives while the adapter holds no rows replaces the list; any
				// other page is appended after the rows already shown.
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
			case 4: {
				doAction();
				break;
			}
			}
		};

	};

	@Override
	public void initlayout(View view) {
		actionUtil = new ActionUtil(getActivity());
		mlist = (SwipeListView) view.findViewById(R.id.mlist);
		adapter = new NewsDiscussAdapter(getActivity(), mlist.getRightViewWidth());
		mlist.setAdapter(adapter);
		progressDialog = new ProgressDialog(getActivity());
		doAction();

		mlist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (view.getLastVisiblePosition() == view.getCount() - 1)// 是否滑到最底部
				{
					// isLoading blocks repeat requests while scrolling until the result clears it
					// in case 1, or a failure in doAction.
					if (!isLoading && isHaveNextPage) {
						isLoading = true;
						progressDialog.setTitle("");
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setIndeterminate(true);
						progressDialog.setCancelable(true);
						progressDialog.setMessage("正在查询中..");
						progressDialog.show();
						// The page is raised before the request is sent, so doAction, run from
						// message 2 after 500 ms, asks for the next page.
						page++;
						handler.sendEmptyMessageDelayed(2, 500);
					}
				}
			}
		});

		adapter.setItemClickListener(new InterFaces.onItemClickListener() {

			@Override
			public void onUpdateItemClick(View v, int position) {
			}

			@Override
			public void onDeleteItemClick(View v, int position) {
				// The adapter position is turned into an index among the visible children, e.g.
				// position 12 with row 10 first on screen gives child 2.
				View currentItemView = mlist.getChildAt(position - mlist.getFirstVisiblePosition());
				mlist.hiddenRight(currentItemView);
				List list = adapter.getList();
				NewsDiscussModel model = (NewsDiscussModel) list.get(position);
				// The row is removed only after deleteNews reports success; on failure it stays
				// and the message is shown.
				actionUtil.deleteNews(model.pigcms_id);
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
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				List list = adapter.getList();
				NewsDiscussModel model = (NewsDiscussModel) list.get(index);
				Intent intent = new Intent(getActivity(), SuggestionInfoActivity.class);
				intent.putExtra("model", model);
				intent.putExtra("isNews", true);
				startActivity(intent);
				// Opening an unread item marks it read locally and redraws the list, without
				// another request.
				if (model.is_read == 0) {
					model.is_read = 1;
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void doAction() {
		// Each call requests the current page and registers the result callback; success posts the
		// list to the handler as message 1.
		actionUtil.getNewsDiscussList(page);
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
				// A next page that failed is asked for again at the next scroll.
				if (isLoading) {
					isLoading = false;
					page--;
				}
			}
		});
	}

	class MyThread extends Thread {
		private String id;

		public MyThread(String _id) {
			this.id = _id;
		}

		@Override
		public void run() {
			actionUtil.readNews(id);
		}
	}
}
