/*
 * Shows a paged list of floors and returns the tapped FloorModel to the caller as extra "model"
 * with result code 111. doAction requests the current page. Its success callback posts message 1
 * to the handler, which works out whether more pages exist and then replaces or extends the list.
 * When the last row comes into view, no load is running and a next page exists, the scroll
 * listener shows a spinner, advances page and posts message 2 after 500 ms. Message 2 calls
 * doAction again. isLoading, isHaveNextPage and page are shared by the scroll listener, the
 * callbacks and the handler.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.adapter.ChooseFloorAdapter;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.FloorModel;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

/**
 * 楼层
 * 
 */
public class ChooseFlooerActivity extends BaseActivity {
	private ListView mlistview;
	private ChooseFloorAdapter adapter;
	private ActionUtil actionUtil;
	private ImageView top_backs;
	private TextView te_title;
	RelativeLayout search;
	/**
	 * Counts from 1 and always holds the number of the page last requested.
	 */
	private int page = 1;
	private ProgressDialog progressDialog;
	/**
	 * Keeps a second load from starting while one is in flight; onScroll fires many times while
	 * the last row stays visible.
	 */
	boolean isLoading = false;
	/**
	 * Starts false, so scrolling loads nothing until the first response has given totalPage.
	 */
	boolean isHaveNextPage = false;
	boolean isFirstLoad = false;

	@Override
	public void ininlayout() {
		// Clears the shared province choice on entry.
		MyApplication.shengName = null;
		MyApplication.shengId = null;
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MyApplication.finishTarget(ChooseFlooerActivity.class);
				finish();
			}
		});
		progressDialog = new ProgressDialog(this);
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("选择楼层");
		actionUtil = new ActionUtil(this);
		mlistview = (ListView) findViewById(R.id.mlistview);
		adapter = new ChooseFloorAdapter(this);
		mlistview.setAdapter(adapter);

		doAction();

		mlistview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
				// True when the last row is visible. For example, with 20 rows,
				// getLastVisiblePosition() returns 19 and getCount() - 1 is 19.
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (isLoading == false && isHaveNextPage ==true) {
						isLoading = true;
						progressDialog.setTitle("");
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setIndeterminate(true);
						progressDialog.setCancelable(true);
						progressDialog.setMessage("正在查询中..");
						progressDialog.show();
						//  When  the  page  number  is  incremented  by  1  ---  > request  interface  ...
						page = page+1;
					    // Message 2 calls doAction from the handler after half a second. The
					    // spinner stays up until the response or a failure dismisses it.
					    handler.sendEmptyMessageDelayed(2, 500);
					}
				}
			}
		});

		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				List list = adapter.getList();
				FloorModel  model = (FloorModel) list.get(position);
				Intent intent = new Intent(ChooseFlooerActivity.this,AddIntelligenceLocActivity.class);
			    // putExtra accepts the model only because FloorModel is Serializable or
			    // Parcelable. The caller reads it back under "model".
			    intent.putExtra("model",model);
				setResult(111, intent);
				finish();
			}
		});

	}

	/**
	 * 获取数据
	 */
	private void doAction() {
		// Each call registers a new listener, replacing the previous one. The listener must be in
		// place before ActionUtil reports this page.
		actionUtil.chooseFlooer(page);
		actionUtil.setGetCityData(new InterFaces.InterGetCityData() {
					@Override
					public void success(List list) {
						// Passes the rows to the handler, so the adapter and dialog are updated
						// from handleMessage rather than from the callback.
						Message message = new Message();
						message.obj = list;
						message.what = 1;
						handler.sendMessage(message);
					}
					@Override
					public void faild() {
						Toast("获取数据失败，请联系管理员！");
						progressDialog.dismiss();
						// A next page that failed is asked for again at the next scroll.
						if (isLoading) {
							page = page-1;
						}
						isLoading = false;
					}
				});
	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_choosecity;
	}
      /**
       * Created while the activity is constructed on the main thread, so handleMessage runs on the
       * UI thread.
       */
      private   Handler handler = new Handler(){
    	  @Override
    	  public void handleMessage(Message msg) {
    		switch (msg.what) {
            /** 数据返回，刷新列表 **/
    		case 1:
    			isLoading = false;
    			List   loadMoreLists = (List) msg.obj;
    			// totalPage is read from the first row; ActionUtil reports an empty list as faild,
    			// so a successful response holds at least one item.
    			FloorModel fm= (FloorModel) loadMoreLists.get(0);
    			int totalPage = fm.totalPage;
    			// For example, with totalPage 3: after page 2 arrives, a next page exists; after
    			// page 3 arrives, loading stops for good.
    			if( fm.totalPage <= page){
    				//   There  are  no  more  pages,  you  can  no  longer  load  more.
     			    isHaveNextPage = false;
    			}else{
    				isHaveNextPage = true;
    			}	
    			List list = adapter.getList();
    			// The first response, when the adapter has no rows, replaces the list. Later pages
    			// are appended with setMoreList.
    			if(isFirstLoad == true  || list ==null  || list.size()==0){
    				adapter.setList(loadMoreLists);
    				isFirstLoad = false;
    			}else{
    				adapter.setMoreList(loadMoreLists);
    			}
    			adapter.notifyDataSetChanged();
    			progressDialog.dismiss();
    			break;
              case  2:
    			doAction();
    			break; 
    		default:
    			break;
    		}
    	  };
      };
}
