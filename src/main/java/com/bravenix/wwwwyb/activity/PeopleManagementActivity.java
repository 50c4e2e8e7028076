/*
 * Lists owners page by page in a swipe-to-delete list, with entry points for search, add and edit.
 * Loading runs through handler: a scroll to the bottom raises page and posts message 2, which
 * calls doAction, and ActionUtil's result returns as message 1, which updates the paging flags and
 * fills the adapter. isLoading, isHaveNextPage and isFirstLoad are shared between the scroll
 * listener, the result handler and onResume, which restarts from page 1 each time the screen
 * returns. Tapping a row opens AddPeopleActivity with isUpdate false; the row's right-side button
 * opens it with isUpdate true.
 */
package com.bravenix.wwwwyb.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.adapter.PeopleManageAdapter;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.PeopleModel;
import com.bravenix.wwwwyb.userdefineview.SwipeListViewForDelete;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

public class PeopleManagementActivity extends BaseActivity implements View.OnClickListener {
    PeopleManageAdapter adapter;
    private ActionUtil actionUtil;
    private SwipeListViewForDelete mlist;
    TextView re_more;
    RelativeLayout search;
    private ProgressDialog progressDialog;
    TextView te_title;
    ImageView top_backs;
    /**
     * Page last requested, starting at 1.
     */
    int page = 1;
    /**
     * Set when a scroll starts a load and cleared on either result, so repeated onScroll calls at
     * the bottom start only one load.
     */
    boolean isLoading = false;
    /**
     * Stays false until the first result arrives, so no scroll load can start before then.
     */
    boolean isHaveNextPage = false;
    /**
     * When true, the next result replaces the adapter list instead of going to setMoreList.
     */
    boolean isFirstLoad = false;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PeopleManagementActivity.this.isLoading = false;
                    List list = (List) msg.obj;
                    // totalPage is read from the first model in the list. Example: totalPage 3
                    // with page 1 leaves a next page. Once page reaches 3, the check 3 <= 3 stops
                    // further loads.
                    PeopleModel model = (PeopleModel) list.get(0);
                    int totalPage = model.totalPage;
                    if (model.totalPage <= PeopleManagementActivity.this.page) {
                        PeopleManagementActivity.this.isHaveNextPage = false;
                    } else {
                        PeopleManagementActivity.this.isHaveNextPage = true;
                    }
                    List adapterList = PeopleManagementActivity.this.adapter.getList();
                    // A first load, or an empty adapter, replaces the list; any later page goes to
                    // setMoreList.
                    if (PeopleManagementActivity.this.isFirstLoad || adapterList == null || adapterList.size() == 0) {
                        PeopleManagementActivity.this.adapter.setList(list);
                        PeopleManagementActivity.this.isFirstLoad = false;
                    } else {
                        PeopleManagementActivity.this.adapter.setMoreList(list);
                    }
                    PeopleManagementActivity.this.adapter.notifyDataSetChanged();
                    PeopleManagementActivity.this.progressDialog.dismiss();
                    return;
                case 2:
                    // Message 2 is the delayed start that onScroll posts.
                    PeopleManagementActivity.this.doAction();
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_backs:
                MyApplication.finishTarget(PeopleManagementActivity.class);
                finish();
                return;
            case R.id.search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                return;
            case R.id.re_more:
                Intent intent1 = new Intent(this, AddPeopleActivity.class);
                startActivity(intent1);
                return;
            default:
                return;
        }
    }

    @Override
    public void ininlayout() {
        this.search = (RelativeLayout) findViewById(R.id.search);
        this.search.setOnClickListener(this);
        this.re_more = (TextView) findViewById(R.id.re_more);
        this.re_more.setText("添加");
        this.re_more.setVisibility(View.VISIBLE);
        this.te_title = (TextView) findViewById(R.id.te_title);
        this.te_title.setText("业主管理");
        this.top_backs = (ImageView) findViewById(R.id.top_backs);
        this.top_backs.setOnClickListener(this);
        this.re_more.setOnClickListener(this);
        this.mlist = (SwipeListViewForDelete) findViewById(R.id.mlist);
        this.adapter = new PeopleManageAdapter(this, this.mlist.getRightViewWidth());
        this.mlist.setAdapter(this.adapter);
        this.actionUtil = new ActionUtil(this);
        this.progressDialog = new ProgressDialog(this);
        this.adapter.setOnRightItemClickListener(new InterFaces.onRightItemClickListenerForDelete() {
            @Override
            public void onRightItemClick(View v, int position) {
                // The list's children cover only the visible rows, so the adapter position is
                // shifted by the first visible one. For example, position 12 with row 10 first on
                // screen is child 2.
                View currentItemView = PeopleManagementActivity.this.mlist.getChildAt(position - PeopleManagementActivity.this.mlist.getFirstVisiblePosition());
                PeopleManagementActivity.this.mlist.hiddenRight(currentItemView);
                PeopleModel model = (PeopleModel) PeopleManagementActivity.this.adapter.getList().get(position);
                PeopleManagementActivity.this.upDatePeople(model);
            }
        });
        this.mlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Load the next page once the last item is visible
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !PeopleManagementActivity.this.isLoading && PeopleManagementActivity.this.isHaveNextPage) {
                    PeopleManagementActivity.this.isLoading = true;
                    PeopleManagementActivity.this.progressDialog.setTitle("");
                    PeopleManagementActivity.this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    PeopleManagementActivity.this.progressDialog.setIndeterminate(true);
                    PeopleManagementActivity.this.progressDialog.setCancelable(true);
                    PeopleManagementActivity.this.progressDialog.setMessage("正在查询中..");
                    PeopleManagementActivity.this.progressDialog.show();
                    // The page is raised before the request; faild lowers it again if the load
                    // does not succeed.
                    PeopleManagementActivity.this.page++;
                    // The request starts 500 ms later through message 2 rather than inside the
                    // scroll callback.
                    PeopleManagementActivity.this.handler.sendEmptyMessageDelayed(2, 500L);
                }
            }
        });
        this.mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PeopleModel model = (PeopleModel) PeopleManagementActivity.this.adapter.getList().get(position);
                Intent intent = new Intent(PeopleManagementActivity.this, AddPeopleActivity.class);
                intent.putExtra("model", model);
                intent.putExtra("isUpdate", false);
                PeopleManagementActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Requests this.page from ActionUtil and attaches a listener that routes a successful result
     * into handleMessage as message 1, so all list updates happen in one place. A new listener is
     * set on every call.
     */
    private void doAction() {
        this.actionUtil.getPeopleList(this.page);
        this.actionUtil.setInterGetPeopleData(new InterFaces.InterGetPeopleData() {
            @Override
            public void success(List list) {
                Message message = new Message();
                message.obj = list;
                message.what = 1;
                PeopleManagementActivity.this.handler.sendMessage(message);
            }

            @Override
            public void faild() {
                // A next page that failed is asked for again at the next scroll.
                PeopleManagementActivity.this.progressDialog.dismiss();
                // Only a scroll-started load has isLoading set, so a failed reload from onResume
                // leaves page at 1.
                if (PeopleManagementActivity.this.isLoading) {
                    PeopleManagementActivity.this.page--;
                }
                PeopleManagementActivity.this.isLoading = false;
            }
        });
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_peoplemanage;
    }

    private void upDatePeople(PeopleModel model) {
        Intent intent = new Intent(this, AddPeopleActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("isUpdate", true);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A return from the form reloads from page 1, as the list it replaces began there.
        this.page = 1;
        doAction();
        // The result reaches the adapter through a queued handler message, which runs only after
        // onResume returns. Setting the flag after doAction therefore still makes that result
        // replace the list.
        this.isFirstLoad = true;
    }
}
