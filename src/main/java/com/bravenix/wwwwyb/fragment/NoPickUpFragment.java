/*
 * Shows a paged list of deliveries not yet picked up, filtered by the search box and the two date
 * fields, and lets the user pick up or delete rows and confirm a pickup after a scan. Every load
 * goes through doAction, whose success callback posts message 1 to the handler. Message 1 either
 * replaces the adapter's rows or appends them, depending on isFirstLoad. The handler is also given
 * to the host DeliveryActivity, which can post a scanned code (message 3) or ask for a reload on
 * return (message 10). isLoading2 lets only one list request run at a time, and page, isFirstLoad
 * and isHaveNextPage are shared by the scroll, search, scan and resume paths.
 */
package com.bravenix.wwwwyb.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.bravenix.wwwwyb.adapter.DelieryAdapter;
import com.bravenix.wwwwyb.dialog.AlertDialogShowDelivery;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.DelieryModel;
import com.bravenix.wwwwyb.userdefineview.SwipeListView;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

public class NoPickUpFragment extends BaseFragmentActivity implements View.OnClickListener {

    private EditText begtime;
    private EditText endtime;
    private EditText ed_search;
    private Button search;
    private SwipeListView mlist;
    private int page = 1;
    private ActionUtil actionUtil;
    private DelieryAdapter adapter;
    private ProgressDialog progressDialog;
    boolean isLoading = false;
    boolean isHaveNextPage = false;
    boolean isFirstLoad = false;

    private AlertDialogShowDelivery alertDialogs;

    private ImageView img;

    DeliveryActivity _activity;

    /**
     * Runs on the main thread. Message 1 applies a loaded page, 2 loads the next page, 3 searches
     * for a scanned code and 10 marks the list for reload on the next resume.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isLoading = false;
                    List<DelieryModel> list = (List<DelieryModel>) msg.obj;
                    DelieryModel model = list.get(0);
                    // The page count comes from the first row of the page received. With totalPage
                    // 3, page 2 leaves a next page and page 3 does not.
                    int totalPage = model.totalPage;
                    if (model.totalPage <= page) {
                        /**当前页数和总页数相等*/
                        isHaveNextPage = false;
                    } else {
                        isHaveNextPage = true;
                    }

                    List<DelieryModel> adapterList = adapter.getList();
                    // isFirstLoad true means a new search or a reload, so the rows replace the old
                    // ones. Otherwise the rows are appended, unless the adapter is still empty, in
                    // which case they are set.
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


                    // After a scan, this looks for an exact express_no match in the page just
                    // received and opens the pickup dialog. The flag is cleared either way, so
                    // later reloads are plain list loads.
                    if (isShowDilog) {
                        String code = ed_search.getText().toString().trim();
                        for (DelieryModel dModel : list) {
                            // The match is an exact, case-sensitive comparison with the trimmed
                            // search text. The return leaves handleMessage once the dialog is
                            // opened.
                            if (dModel.express_no.equals(code)) {
                                isShowDilog = false;
                                showDialog(dModel);
                                return;
                            }
                        }
                        isShowDilog = false;
                    }
                    break;
                case 2:
                    // A next page is queried with whatever text is in the search box when the
                    // delayed message arrives.
                    String keyword = ed_search.getText().toString().trim();
                    doAction(keyword);
                    break;
                case 3:
                    // The code arrives as the message object. It is written into the search box so
                    // that later reloads and next pages use it as the keyword.
                    String code = msg.obj.toString();
                    ed_search.setText(code);
                    isShowDilog = true;
                    page = 1;
                    isFirstLoad = true;
                    doAction(code);
                    break;
                case 10:
                    // Only sets the flag, so the next onResume reloads page one.
                    isInFo = true;
                    break;
            }

        }
    };

    /**
     * The code given here is written into the search box in initlayout, so the first load already
     * searches for it.
     */
    public NoPickUpFragment(String _codeString) {
        codeString = _codeString;
    }

    /** For the system, which recreates the fragment after a restart of its screen, with no code. */
    public NoPickUpFragment() {
    }

    /**
     * Set by message 3 for one scan. It is cleared by message 1 whether or not a match is found,
     * and by a failed load after showing the "not found" toast.
     */
    private boolean isShowDilog = false;
    private String codeString;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_nopick;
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
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or to an Enter key. The event can be null
                // for IME actions, hence the null check. Returning true consumes the action even
                // when the input is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String str = ed_search.getText().toString().trim();
                    // Empty input only shows a toast, and no request is made.
                    if (str == null || str.isEmpty()) {
                        Toast("请输入快递单号或手机号进行搜索！");
                    } else {

                        // peekDecorView can return null before the window's view exists. In that
                        // case the keyboard is simply not hidden.
                        View view = getActivity().getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                        progressDialog.setTitle("");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(true);
                        progressDialog.setMessage("正在查询中..");
                        progressDialog.show();
                        // A search always starts again from page one and replaces the list.
                        page = 1;
                        isFirstLoad = true;
                        doAction(str);
                    }
                    return true;
                }
                return false;
            }
        });


        // Prefills the keyword only when a non-empty code was passed to the constructor.
        if (codeString != null && !codeString.equals("")) {
            ed_search.setText(codeString);
        }

        mlist = (SwipeListView) view.findViewById(R.id.mlist);
        // The adapter is given the list's right view width, which it uses for the swiped-in row
        // buttons.
        adapter = new DelieryAdapter(getActivity(), mlist.getRightViewWidth());
        mlist.setAdapter(adapter);
        actionUtil = new ActionUtil(getActivity());
        progressDialog = new ProgressDialog(getActivity());

        mlist.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires on every scroll callback while the last row is visible. isLoading
                // keeps it to one request until case 1 or a failure clears it, and no next page
                // is asked for while another request is outstanding, which would drop it.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (isLoading || isLoading2 || !isHaveNextPage) {
                        return;
                    }

                    isLoading = true;
                    progressDialog.setTitle("");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(true);
                    progressDialog.setMessage("正在查询中..");
                    progressDialog.show();
                    // page is raised before the request. A failed next page lowers it again in
                    // doAction's failure callback.
                    page += 1;
                    // The 500 ms delay posts message 2, which calls doAction from the handler.
                    handler.sendEmptyMessageDelayed(2, 500);
                }
            }
        });

        adapter.setItemClickListener(new InterFaces.onItemClickListener() {
            @Override
            public void onUpdateItemClick(View v, final int position) {
                // Converts the adapter position to a child index among the visible rows. For
                // example, position 12 with first visible 10 gives child 2. That row's swiped-open
                // area is closed before the request.
                View currentItemView = mlist.getChildAt(position - mlist.getFirstVisiblePosition());
                mlist.hiddenRight(currentItemView);
                List<DelieryModel> list = adapter.getList();
                DelieryModel model = list.get(position);
                // The update swipe sends true and the delete swipe sends false. On success, either
                // one removes the row at the position captured in the click.
                actionUtil.pickUpDeliery(model.idd, true);
                actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
                    @Override
                    public void success() {
                        Toast("保存成功");
                        // Removes the row locally, without reloading the page.
                        adapter.removeItem(position);
                    }

                    @Override
                    public void faild(String str) {
                        Toast(str);
                    }
                });
            }

            @Override
            public void onDeleteItemClick(View v, final int position) {
                View currentItemView = mlist.getChildAt(position - mlist.getFirstVisiblePosition());
                mlist.hiddenRight(currentItemView);
                List<DelieryModel> list = adapter.getList();
                DelieryModel model = list.get(position);
                actionUtil.pickUpDeliery(model.idd, false);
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


        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<DelieryModel> list = adapter.getList();
                DelieryModel model = list.get(position);
                Intent intent = new Intent(getActivity(), DelieryInFoActivity.class);

                intent.putExtra("model", model);
                // Marks the list so that returning from the detail screen reloads it in onResume.
                isInFo = true;
                startActivity(intent);
            }
        });


        // The first load uses page one and whatever the search box holds: the constructor's code
        // or an empty keyword.
        page = 1;
        isFirstLoad = true;
        String str = ed_search.getText().toString().trim();
        doAction(str);
    }

    private boolean isInFo = false;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the flag was set by a row click or by message 10. The flag is cleared
        // first, so later resumes do not reload again.
        if (isInFo) {
            page = 1;
            isFirstLoad = true;
            String str = ed_search.getText().toString().trim();
            isInFo = false;
            doAction(str);
        }
    }

    private void showDialog(final DelieryModel dModel) {
        // A dialog that is not showing is built anew, so its text and its pickup target are those
        // of the model passed in.
        if (alertDialogs == null || !alertDialogs.isShowing()) {
            String content = "快递公司: " + dModel.express_name;
            String content2 = "快递单号: " + dModel.express_no;
            String content3 = "收件人号码: " + dModel.phone;
            alertDialogs = new AlertDialogShowDelivery(getActivity(), content, content2,
                    content3, "确定提取此快递吗？", R.style.FullDialog);
            alertDialogs.setAlterListener(new InterFaces.OnAlterListener() {
                @Override
                public void positive() {
                    doAction2(dModel.express_no);
                }

                @Override
                public void nagative() {

                }
            });
        }
        // A dialog that is already showing is left as it is, with its earlier model, and is not
        // shown twice.
        if (!alertDialogs.isShowing()) {
            alertDialogs.show();
        }
    }

    //提取快递
    private void doAction2(String str) {
        showProgressDialog("正在取件...", true);
        // The listener is set before getDelivery is called. Only the exact string "1" counts as
        // success; anything else, including an empty string, toasts failure.
        actionUtil.setGetString(new InterFaces.InterGetString() {
            @Override
            public void success(String str) {
                hideProgressDialog();
                if (!TextUtils.isEmpty(str) && str.equals("1")) {
                    Toast("取件成功");
                    // After a pickup the list reloads from page one with the current keyword, so
                    // the picked-up row drops out.
                    page = 1;
                    isFirstLoad = true;
                    String keyword = ed_search.getText().toString().trim();
                    doAction(keyword);
                } else {
                    Toast("取件失败");
                }
            }

            @Override
            public void faild() {
                hideProgressDialog();
            }
        });
        actionUtil.getDelivery(str);
    }

    boolean isLoading2 = false;

    private void doAction(String str) {

        // A call made while a request is outstanding is dropped, not queued, even when it comes
        // from a search or a scan.
        if (isLoading2) {
            return;
        }

        isLoading2 = true;
        // Both dates are passed as trimmed text, so blank fields are sent as empty strings.
        String begTime = begtime.getText().toString().trim();
        String endTime = endtime.getText().toString().trim();
        actionUtil.getDelieryList(page, 0, str, begTime, endTime);
        actionUtil.setGetDelieryList(new InterFaces.InterGetDelieryList() {
            @Override
            public void success(List list) {
                Message message = new Message();
                message.obj = list;
                message.what = 1;
                // Cleared before posting, so a new doAction may start before message 1 has applied
                // this page.
                isLoading2 = false;
                handler.sendMessage(message);
            }

            @Override
            public void faild() {
                if (isShowDilog) {
                    Toast("未找到该快递");
                    isShowDilog = false;
                }
                isLoading2 = false;
                if (isFirstLoad) {
                    // A failed load or search clears the list, not left showing the previous
                    // results, and offers no next page.
                    adapter.setList(null);
                    adapter.notifyDataSetChanged();
                    isHaveNextPage = false;
                } else {
                    // A next page that failed keeps the rows shown and is asked for again at the
                    // next scroll.
                    page--;
                }
                // Clears the scroll guard and the spinner in both branches, so scrolling can ask
                // again.
                isLoading = false;
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        // The image and the search button both open the scanner activity with request code 1.
        switch (arg0.getId()) {
            case R.id.img:
                /**打开二维码扫描*/

                Intent intent = new Intent(getActivity(), OpenErWeiMaActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.search:
                Intent intent2 = new Intent(getActivity(), OpenErWeiMaActivity.class);
                startActivityForResult(intent2, 1);
                break;
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a DeliveryActivity, or the cast throws ClassCastException. The handler
        // is passed to it so the activity can post messages 3 and 10.
        _activity = (DeliveryActivity) activity;
        _activity.setHandler(handler);
    }
}
