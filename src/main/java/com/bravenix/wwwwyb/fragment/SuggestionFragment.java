/*
 * Shows a paged list of suggestions that can be opened, marked read and deleted by swiping.
 * initlayout loads the first page at once. Scrolling to the bottom shows a spinner, raises page
 * and posts message 2 after 500 ms, which calls doAction again. doAction asks
 * ActionUtil.getSuggestionList for the current page, and its success callback posts message 1. The
 * handler sets the list when the adapter is empty and appends to it otherwise, and it works out
 * from totalPage whether another page exists. isLoading ties the scroll listener, the handler and
 * the failure callback together, so only one scroll request runs at a time.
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
import com.bravenix.wwwwyb.adapter.SuggestionAdapter;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.SuggestionModel;
import com.bravenix.wwwwyb.userdefineview.SwipeListView;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

public class SuggestionFragment extends BaseFragmentActivity {
    /**
     * One-based page number: raised on each bottom scroll and lowered again if that page fails.
     */
    private int page = 1;
    private SwipeListView mlist;
    private SuggestionAdapter adapter;
    private ActionUtil actionUtil;
    private ProgressDialog progressDialog;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_suggestion;
    }

    @Override
    public void initlayout(View view) {
        actionUtil = new ActionUtil(getActivity());
        mlist = (SwipeListView) view.findViewById(R.id.mlist);
        adapter = new SuggestionAdapter(getActivity(), mlist.getRightViewWidth());
        mlist.setAdapter(adapter);
        progressDialog = new ProgressDialog(getActivity());
        // The first load runs with isFirstLoad false, but the adapter is still empty, so message 1
        // sets the rows rather than appending them.
        doAction();
        mlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bottom row is on screen only when the last visible position equals count
                // minus 1; isLoading alone stops repeated scroll events from asking twice.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (!isLoading) {
                        if (isHaveNextPage) {
                            isLoading = true;
                            progressDialog.setTitle("");
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(true);
                            progressDialog.setMessage("正在查询中..");
                            progressDialog.show();
                            page++;
                            handler.sendEmptyMessageDelayed(2, 500);
                        }
                    }
                }
            }
        });
        adapter.setItemClickListener(new InterFaces.onItemClickListener() {
            @Override
            public void onUpdateItemClick(View v, int position) {

            }
            @Override
            public void onDeleteItemClick(View v, final int position) {
                // Converts the adapter position to an on-screen child index, for example position
                // 7 with row 5 at the top gives child 2.
                View currentItemView = mlist.getChildAt(position - mlist.getFirstVisiblePosition());
                mlist.hiddenRight(currentItemView);
                List<SuggestionModel> list = adapter.getList();
                SuggestionModel model = list.get(position);
                // The suggestion is deleted by pid, and the row is removed only when the server
                // reports success.
                actionUtil.deleteSuggestion(model.pid);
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
                List<SuggestionModel> list = adapter.getList();
                SuggestionModel model = list.get(position);
                Intent intent = new Intent(getActivity(), SuggestionInfoActivity.class);
                intent.putExtra("model", model);
                startActivity(intent);
                // Marks the suggestion as read locally once its details are opened, and redraws
                // only if it was unread, so is_read goes from 0 to 1.
                if (model.is_read == 0) {
                    model.is_read = 1;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * isLoading is set by the scroll listener and cleared by message 1 or by a failed page.
     */
    boolean isLoading = false, isHaveNextPage = false,isFirstLoad = false;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isLoading = false;
                    List<SuggestionModel> list = (List<SuggestionModel>) msg.obj;
                    // The total page count comes from the first row of the returned page.
                    SuggestionModel model = list.get(0);
                    int tot = model.totalPage;
                    // With totalPage 4, page 4 ends paging, while page 3 allows another bottom
                    // scroll to load more.
                    if (model.totalPage <= page) {
                        isHaveNextPage = false;
                    } else {
                        isHaveNextPage = true;
                    }
                    List<Object> adapterList = adapter.getList();
                    // The rows are replaced if isFirstLoad is set or the adapter holds nothing,
                    // and appended otherwise.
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
                    doAction();
                    break;
                // Message 4 requests the current page in the same way as message 2.
                case 4:
                    doAction();
                    break;
                default:
                    break;
            }
        }
    };

    private void doAction() {
        // The request carries only the page number; the result arrives through the listener set on
        // the next line.
        actionUtil.getSuggestionList(page);
        actionUtil.setGetDelieryList(new InterFaces.InterGetDelieryList() {
            @Override
            public void success(List list) {
                Message msg = new Message();
                msg.obj = list;
                msg.what = 1;
                handler.sendMessage(msg);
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

}
