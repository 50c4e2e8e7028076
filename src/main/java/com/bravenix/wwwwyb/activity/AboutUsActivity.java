/*
 * Shows a list of "about us" entries with a back button. ActionUtil.aboutUs sends the request, and
 * its success callback posts the returned list to mHandler as message 1, which hands it to the
 * adapter and refreshes the ListView. Tapping an entry opens WebViewActivity with that entry's
 * url. On failure nothing changes and the list stays as it was.
 */
package com.bravenix.wwwwyb.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.adapter.AboutUsAdapter;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.AboutUsModel;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivityForSwipeBack{


    TextView te_title;
    ImageView top_backs;
    private AboutUsAdapter adapter;
    private ListView mlistview;
    private ActionUtil actionUtil;
    /**
     * Created without a Looper, so it binds to the thread that builds the activity; only message
     * 1, with a List in obj, is handled, and other codes are ignored.
     */
    private Handler mHandler=new Handler(){
        private List list;
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    list=(List)msg.obj;
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        te_title=(TextView)findViewById(R.id.te_title);
        te_title.setText("关于我们");
        top_backs=(ImageView)findViewById(R.id.top_backs);
        top_backs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes every listed AboutUsActivity instance, then finish() closes this one as
                // well.
                MyApplication.finishTarget(AboutUsActivity.class);
                finish();
            }
        });
        mlistview=(ListView)findViewById(R.id.mlistview);
        adapter=new AboutUsAdapter(this);
        mlistview.setAdapter(adapter);
        actionUtil=new ActionUtil(this);
        actionUtil.aboutUs();
        actionUtil.setAboutUs(new InterFaces.interAboutUs() {

            @Override
            public void success(List list) {
                // The list goes through mHandler so that the adapter is changed on the thread the
                // handler is bound to.
                Message message=new Message();
                message.obj=list;
                message.what=1;
                mHandler.sendMessage(message);
            }

            @Override
            public void faild() {

            }
        });


        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List list=adapter.getList();
                // The position indexes the adapter's current list, whose entries are cast to
                // AboutUsModel.
                AboutUsModel aboutUsModel=(AboutUsModel)list.get(position);
                openActivity(WebViewActivity.class, "url", aboutUsModel.url);
            }
        });
    }
}
