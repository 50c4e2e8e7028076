/*
 * Lists the user's door locks, fetched from the server page by page, and opens a chosen lock over
 * Bluetooth through BlueLockPub. ininlayout wires the views, turns Bluetooth on, hooks edit,
 * delete and tap-to-open onto the rows, and starts a device scan. The scan fills LEDeviceList
 * through scanDeviceCallBack, and getLEDevice searches that list when a row is edited or tapped.
 * Fetched pages flow from doAction through ActionUtil's callback into handler message 1, which
 * either replaces or appends the adapter data. Opening calls oneKeyOpenDevice; when
 * connectDeviceCallBack later reports a connection, message 3 calls openDevice again with the
 * device, id and password saved at tap time.
 */
package com.bravenix.wwwwyb.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.adapter.IntelligenceLockAdapter;
import com.bravenix.wwwwyb.dialog.AlertDialogs;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.LockModel;
import com.bravenix.wwwwyb.userdefineview.SwipeListView;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 智慧门锁界面
 */

public class IntelligenceLockListActivity extends BaseActivity implements View.OnClickListener,BlueLockPubCallBack {

    private TextView te_title, re_more;
    private ImageView top_backs;
    /**
     * This is the 1-based page number sent to getLockList. onResume resets it to 1, a scroll to
     * the bottom raises it by one, and a failed next-page request lowers it again.
     */
    private int page = 1;
    private ActionUtil actionUtil;
    private SwipeListView mlist;
    private IntelligenceLockAdapter adapter;
    /**
     * This flag is set when a next-page request starts and cleared by handler message 1 or by
     * faild, so repeated onScroll events trigger only one request.
     */
    boolean isLoading = false;
    boolean isHaveNextPage = false;
    /**
     * When true, the next result replaces the adapter's list instead of being appended, so
     * returning to the screen shows a fresh first page.
     */
    boolean isFirstLoad = false;
    private ProgressDialog progressDialog;
    private BlueLockPub blueLockPub;
    /**
     * Holds the devices reported by the scan, at most one per device id (compared ignoring case).
     * Nothing shown here removes entries, so the list only grows.
     */
    private List<LEDevice> LEDeviceList =new ArrayList<LEDevice>();
    /**
     * The device, its id and the password are kept in fields so that handler message 3 can call
     * openDevice after the connect callback arrives.
     */
    private LEDevice mLEDevice;
    private String mLEDeviceId;
    private String mPassWord;
    private boolean isOpenSuccess = false;
    RelativeLayout search;

    @Override
    public void ininlayout() {
        te_title = (TextView) findViewById(R.id.te_title);
        re_more = (TextView) findViewById(R.id.re_more);
        re_more.setText("添加设备");
        te_title.setText("智慧门禁");

        top_backs = (ImageView) findViewById(R.id.top_backs);
        re_more.setVisibility(View.VISIBLE);
        top_backs.setOnClickListener(this);
        re_more.setOnClickListener(this);
        // The callback is registered before the scan starts at the end of this method, so scan
        // results reach scanDeviceCallBack.
        blueLockPub = BlueLockPub.bleLockInit(getApplicationContext());
        blueLockPub.setResultCallBack(this);
        // 初始化 Bluetooth adapter,
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // finish() only schedules the activity to close; the rest of this setup still runs.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT).show();
            finish();
        } else if(!mBluetoothAdapter.isEnabled()){
            // enable() returns before the radio is on, and the scan below is requested without
            // waiting for it.
            mBluetoothAdapter.enable();
        }
        mlist = (SwipeListView) findViewById(R.id.mlist);
        actionUtil = new ActionUtil(this);
        progressDialog = new ProgressDialog(this);
        // The adapter is given the swipe-reveal width so its row buttons fit the area the list
        // slides open.
        adapter = new IntelligenceLockAdapter(this, mlist.getRightViewWidth());
        mlist.setAdapter(adapter);
        adapter.setItemClickListener(new InterFaces.onItemClickListener() {
            @Override
            public void onUpdateItemClick(View view, int position) {
                //修改
                View currentItemView = mlist.getChildAt(position - mlist.getFirstVisiblePosition());
                mlist.hiddenRight(currentItemView);
                List<LockModel> list = adapter.getList();
                final LockModel model = list.get(position);
                // Editing needs the scanned device object, so a lock the scan has not reported
                // cannot be edited.
                LEDevice leDevice = getLEDevice(model.door_device_id);
                if (leDevice == null) {
                    Toast("该设备不在蓝牙有效范围内！");
                } else {
                    Intent i = new Intent(IntelligenceLockListActivity.this, AddIntelligenceLocActivity.class);
                    i.putExtra("extra_leDevice_obj", leDevice);
                    i.putExtra("model", model);
                    startActivity(i);
                }
            }

            @Override
            public void onDeleteItemClick(View view, int position) {
                //删除
                View currentItemView = mlist.getChildAt(position - mlist.getFirstVisiblePosition());
                mlist.hiddenRight(currentItemView);
                List<LockModel> list = adapter.getList();
                final LockModel model = list.get(position);
                // The position is passed along so that the same row can be removed from the
                // adapter once the server confirms the deletion.
                deleteLock(model.door_id, position);
            }
        });
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击
                List<LockModel> list = adapter.getList();
                final LockModel model = list.get(position);
                AlertDialogs alertDialogs = new AlertDialogs(IntelligenceLockListActivity.this, "是否开锁？", "温馨提示", R.style.FullDialog);
                alertDialogs.show();
                alertDialogs.setAlterListener(new InterFaces.OnAlterListener() {
                    @Override
                    public void positive() {
                        isOpenSuccess = false;
                        //执行开锁
                        //判断该设备是否已经扫描入列表
                        mLEDevice = getLEDevice(model.door_device_id);
                        if (mLEDevice == null) {
                            Toast("该设备不在蓝牙有效范围内！");
                        } else {
                            mLEDeviceId = mLEDevice.getDeviceId();
                            mPassWord = model.door_psword;
                            // The id is taken from the scanned device, while the password comes
                            // from the server record of the lock.
                            blueLockPub.oneKeyOpenDevice(mLEDevice, mLEDevice.getDeviceId(), mPassWord);
                        }
                    }

                    @Override
                    public void nagative() {

                    }
                });
            }
        });
        mlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // 判断当前最后可见的Item是否是最后一个，!isLoading防止滚动多次，isHaveNextPage表示还有下一页，否则就不加载了
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && !isLoading && isHaveNextPage) {
                    isLoading = true;
                    progressDialog.setTitle("");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(true);
                    progressDialog.setMessage("正在查询中..");
                    progressDialog.show();
                    // The page is raised before the request. Message 2 runs doAction 500 ms later,
                    // and faild lowers the page again if the request fails.
                    page++;
                    handler.sendEmptyMessageDelayed(2, 500);
                }
            }
        });
        // Devices found by this scan arrive one at a time through scanDeviceCallBack.
        blueLockPub.scanDevice(5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registering on every resume points the results back at this activity whenever it
        // returns to the foreground.
        blueLockPub.setResultCallBack(this);
        // Resetting to page 1 together with isFirstLoad makes the reply replace the whole list
        // instead of appending to it.
        page = 1;
        isFirstLoad = true;
        doAction();

    }

    /**
     * This is a linear search by exact, case-sensitive id equality. It returns null when the list
     * is empty or no device matches. The id must be non-null, since equals is called on it.
     */
    private LEDevice getLEDevice(String id) {
        if(LEDeviceList!=null&&LEDeviceList.size()!=0){
            int len=LEDeviceList.size();
            for (int i=0;i<len;i++){
                LEDevice leDevice=LEDeviceList.get(i);
                if(id.equals(leDevice.getDeviceId())){
                    return leDevice;
                }
            }
        }
        return null;
    }

    /**
     * On success the row at the captured position is removed locally. On failure the server's
     * message is shown and the list is left unchanged.
     */
    private void deleteLock(String door_id, final int position) {
        actionUtil.deleteLock(door_id);
        actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
            @Override
            public void success() {
                Toast("删除成功!");
                adapter.removeItem(position);
            }

            @Override
            public void faild(String msg) {
                Toast(msg);
            }
        });
    }

    /**
     * The request uses the current page. A successful list is forwarded to the handler as message
     * 1 instead of touching the adapter here.
     */
    private void doAction() {
        actionUtil.getLockList(page);
        actionUtil.setGetCityData(new InterFaces.InterGetCityData() {
            @Override
            public void success(List list) {
                Message message = new Message();
                message.obj = list;
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void faild() {
                Toast("获取数据失败，请联系管理员！");
                progressDialog.dismiss();
                // A next page that failed is asked for again at the next scroll to the bottom.
                if (isLoading) {
                    page--;
                }
                isLoading = false;
            }
        });
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_intelligencelocklist;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_backs:
                MyApplication.finishTarget(IntelligenceLockListActivity.class);
                finish();
                break;
            case R.id.re_more:
                Intent intent = new Intent(IntelligenceLockListActivity.this, SearchIntelligenceLocActivity.class);
                Bundle bundle = new Bundle();
                List<LockModel> list = adapter.getList();
                // The cast succeeds only if the adapter's list object implements Serializable; the
                // search screen receives it under the key "list".
                bundle.putSerializable("list", (Serializable) list);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Created without a Looper argument, this Handler runs on the thread that builds the activity,
     * which is the main thread. Adapter and dialog updates therefore happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isLoading = false;
                    List list = (List) msg.obj;
                    // The total page count is read from the first element of the returned page.
                    LockModel model = (LockModel) list.get(0);
                    int totalPage = model.totalPage;
                    // For example, with totalPage 3, page 2 leaves a next page to fetch, while
                    // page 3 ends paging.
                    if (model.totalPage <= page) {
                        isHaveNextPage = false;
                    } else {
                        isHaveNextPage = true;
                    }
                    List<LockModel> adapterList = adapter.getList();
                    // A reply replaces the data on a first load or when the adapter is empty;
                    // otherwise it is appended as the next page.
                    if (isFirstLoad || adapterList == null || adapterList.size() == 0) {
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
                case 3:
                    //执行开锁
                    if(blueLockPub!=null&&mLEDevice!=null&&mLEDeviceId!=null&&mPassWord!=null){
                        blueLockPub.openDevice(mLEDevice,mLEDeviceId,mPassWord);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void connectDeviceCallBack(final int result, final int connStatus) {
        handler.removeMessages(6);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only result 0 together with connStatus 2 counts as a successful connection;
                    // any other combination schedules nothing.
                    if (result == 0 && 2 == connStatus) {//连接成功
                        //执行开锁
                        handler.sendEmptyMessageDelayed(3,300);
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void connectingDeviceCallBack(int i) {

    }

    @Override
    public void disconnectDeviceCallBack(int i, int i1) {

    }

    @Override
    public void modifyDeviceNamCallBack(int i) {

    }

    @Override
    public void modifyDevicePasswordCallBack(int i) {

    }

    @Override
    public void onBleInit(int i) {

    }

    public void openCloseDeviceCallBack(int result, int status){
        if(result==0){
            Toast("开锁成功!");
        }else{
            Toast("设备已断开连接，请重试!");
        }
    }


    @Override
    public void readDeviceConfigCallBack(int i, int i1, int i2, int i3, int i4) {

    }

    @Override
    public void readDeviceInfoCallBack(int i, String s, int i1) {

    }

    @Override
    public void readInputStatusCallBack(int i, int i1) {

    }

    @Override
    public void registeDeviceCallBack(int i) {

    }

    @Override
    public void resetDeviceCallBack(int i) {

    }

    @Override
    public void scanDeviceCallBack(final LEDevice ledevice, int result, int rssi) {
        // Only devices whose type is "05" are kept. Each one is appended unless an entry with the
        // same id, compared ignoring case, is already listed; for example "ab12" and "AB12" count
        // as one device.
        if(ledevice.getDeviceType().equals("05")){
            if(LEDeviceList!=null&&LEDeviceList.size()!=0){
                int len=LEDeviceList.size();
                for (int i=0;i<len;i++){
                    LEDevice myDevice=LEDeviceList.get(i);
                    String myDeviceId=myDevice.getDeviceId().toLowerCase();
                    if(myDeviceId.equalsIgnoreCase(ledevice.getDeviceId())){
                        return;
                    }
                }
            }
            LEDeviceList.add(ledevice);
        }
    }

    @Override
    public void scanDeviceEndCallBack(int i) {

    }

    @Override
    public void servicefoundCallBack(int i, int i1) {

    }

    @Override
    public void setDeviceConfigCallBack(int i) {

    }


    @Override
    public void onDestroy() {
        // Stopping the scan and nulling the reference also disables the guarded openDevice call in
        // handler message 3.
        if (blueLockPub != null) {
            blueLockPub.stopScanDevice();
        }
        blueLockPub = null;
        super.onDestroy();
    }
    @Override
    public void confCommunityUnitCallBack(int i) {

    }

    @Override
    public void confDeviceIdAndUnitCallBack(int i) {

    }

    @Override
    public void configWifiHeartBeatCallBack(int i) {

    }

    @Override
    public void delCommunityUnitCallBack(int i) {

    }

    @Override
    public void delLockRecordCallBack(int i) {

    }

    @Override
    public void flashAddKeyCallBack(int i) {

    }

    @Override
    public void flashDeleteKeyCallBack(int i) {

    }

    @Override
    public void flashReadKeyWithIndexCallBack(int i) {

    }

    @Override
    public void readCommunityUnitCallBack(int i, int i1, int i2, List list) {

    }

    @Override
    public void readDeviceUnitCallBack(int i, String s, String s1) {

    }

    @Override
    public void readGPRSAPNCallBack(int i, String s) {

    }

    @Override
    public void readLockRecordCallBack(int i, int i1, int i2, List list) {

    }

    @Override
    public void setDefaultDeviceCallBack(int i) {

    }

    @Override
    public void setGPRSAPNCallBack(int i) {

    }

    @Override
    public void addPaswdAndCardKeyCallBack(int i) {

    }

    @Override
    public void configServerCallBack(int i) {

    }

    @Override
    public void configWifiCallBack(int i) {

    }

    @Override
    public void deletePaswdAndCardKeyCallBack(int i) {

    }

    @Override
    public void openCloseDeviceCallBack(int result, int status, String... strings) {
        // This is the interface's open/close result: 0 shows success, and any other value shows a
        // retry prompt; the extra strings are ignored.
        if(result==0){
            Toast("开锁成功!");
        }else{
            Toast("开锁失败，请重试!");
        }
    }



    /**
     * This screen ignores clock, configuration, key and version results, so these overrides only
     * satisfy BlueLockPubCallBack.
     */
    @Override
    public void readClockCallBack(int i, int i1, int i2, int i3, int i4, int i5, int i6) {

    }

    @Override
    public void readDeviceConfigCallBack(int i, int i1, int i2, int i3, int i4, int i5) {

    }

    @Override
    public void readPaswdAndCardKeyCallBack(int i, int i1, int i2, String s, int i3) {

    }

    @Override
    public void readVerInfoCallBack(int i, String s, String s1, int i1) {

    }

    @Override
    public void setClockCallBack(int i) {

    }
}
