/*
 * Scans for nearby Bluetooth lock devices through the BlueLockPub library and lists them so one
 * can be picked for binding. ininlayout reads the already bound locks from the intent and checks
 * Bluetooth. It then creates the Handler and the BlueLockPub instance, with this activity as the
 * callback. Scans start only through a delayed handler message, posted by onResume or the refresh
 * button. scanDeviceCallBack feeds matching devices into DeviceAdapter, and tapping a row either
 * rejects a device whose id is already bound or opens AddIntelligenceLocActivity for it.
 */
package com.bravenix.wwwwyb.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.adapter.DeviceAdapter;
import com.bravenix.wwwwyb.model.LockModel;

import java.util.List;

/**
 * @description  智能门禁绑定
 * 
 *
 */
public class SearchIntelligenceLocActivity extends BaseActivity implements
		View.OnClickListener, BlueLockPubCallBack,AdapterView.OnItemClickListener {

	private TextView re_more, te_title;
	private ImageView top_backs;
	private ListView deviceListView;
	private DeviceAdapter adapter;
	private BlueLockPub blueLockPub;
	/**
	 * Bound locks passed in under "list". isAdd reads them to reject duplicates, and they go to
	 * the adapter when the list is non-empty.
	 */
	private List<LockModel> lockList;
	
	/**
	 * Handler message code that starts a scan; onDestroy also uses it to drop a pending start.
	 */
	private final int MST_WHAT_START_SCAN_DEVICE = 1;
	private Handler mHandler;
	

	@Override
	public void ininlayout() {
		// getExtras() is dereferenced directly, so the starting intent must carry extras.
		lockList= (List<LockModel>) getIntent().getExtras().getSerializable("list");
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("搜索门禁设备");
		re_more = (TextView) findViewById(R.id.re_more);
		re_more.setText("刷新");
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);
		re_more.setOnClickListener(this);
		
		deviceListView = (ListView) findViewById(R.id.mlistview);
		adapter = new DeviceAdapter(this);
		deviceListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		if(lockList != null && lockList.size() != 0){
			adapter.setLockModel(lockList);
		}
		
	
		// 判断是否打开蓝牙
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// With no adapter the activity finishes before the Handler and BlueLockPub exist.
		// blueLockPub then stays null, so the guards in onResume and onDestroy skip their work.
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}
		// enable() asks to switch Bluetooth on directly, with no prompt to the user.
		if (!mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.enable();
		}
		// The Handler must exist before any scan is posted, because initData sends to mHandler
		// without a null check.
		initHandler();
		blueLockPub = BlueLockPub.bleLockInit(getApplicationContext());
		blueLockPub.setResultCallBack(this);
		deviceListView.setAdapter(adapter);
		deviceListView.setOnItemClickListener(this);
	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_searchintelligencelock;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backs:
			MyApplication.finishTarget(SearchIntelligenceLocActivity.class);
			finish();
			break;
		case R.id.re_more:
			// Refresh passes null as the adapter's device list and redraws, then schedules a fresh
			// scan.
			adapter.setList(null);
			adapter.notifyDataSetChanged();
			initData();
			
			break;
		}
	}

	/**
	 * Posts the scan-start message 500 ms ahead, so the scan runs from the Handler's queue rather
	 * than at once.
	 */
	private void initData() {
		mHandler.sendEmptyMessageDelayed(MST_WHAT_START_SCAN_DEVICE, 500);
	}

	@Override
	public void onResume() {
		// When an instance already exists, each resume stops the running scan and re-creates
		// BlueLockPub with this activity as the callback, then schedules a scan. The null guard
		// skips all of this when ininlayout ended early.
		if (blueLockPub != null) {
			blueLockPub.stopScanDevice();
			blueLockPub = null;
			blueLockPub = BlueLockPub.bleLockInit(getApplicationContext());
			blueLockPub.setResultCallBack(this);
			initData();
		}
		super.onResume();
	}

	private void initHandler() {
		// Built with the no-argument constructor, so it handles messages on the Looper of the
		// thread that calls initHandler.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case MST_WHAT_START_SCAN_DEVICE:
					// Asks the library to scan, passing 5000 as its argument.
					blueLockPub.scanDevice(5000);
					break;
				default:
					break;
				}
			}
		};
	}
	
	@Override
	public void onDestroy() {
		// Stops scanning, and drops a scan still waiting to start, so none runs after this screen
		// is gone.
		if (blueLockPub != null) {
			mHandler.removeMessages(MST_WHAT_START_SCAN_DEVICE);
			blueLockPub.stopScanDevice();
		}
		super.onDestroy();
	}

	/**
	 * This and every other empty callback are ignored; scanDeviceCallBack is the only library
	 * event this screen acts on.
	 */
	@Override
	public void onBleInit(int Result) {

	}

	@Override
	public void scanDeviceCallBack(LEDevice lEDevice, int Result, int Rssi) {
		// Only devices whose type string equals "05" reach the adapter; every other scan result is
		// dropped.
		if(lEDevice.getDeviceType().equals("05")){
		adapter.addDevice(lEDevice);
		}
	}

	@Override
	public void scanDeviceEndCallBack(int Result) {

	}

	@Override
	public void connectDeviceCallBack(int Result, int State) {
	}

	@Override
	public void disconnectDeviceCallBack(int Result, int State) {

	}

	@Override
	public void readVerInfoCallBack(int Result, String FactoryName,
			String Version, int Type) {
	}

	@Override
	public void readDeviceInfoCallBack(int Result, String DeviceId, int Type) {
	}

	@Override
	public void readDeviceConfigCallBack(int Result, int AdvInt,
			int ConInt, int ConPara, int ActiveTime) {
	}

	@Override
	public void setDeviceConfigCallBack(int Result) {
	}

	@Override
	public void readInputStatusCallBack(int Result, int Status) {
	}

	@Override
	public void configServerCallBack(int Result) {
	}

	@Override
	public void registeDeviceCallBack(int Result) {
	}

	@Override
	public void setDefaultDeviceCallBack(int Result) {
	}

	@Override
	public void connectingDeviceCallBack(int Result) {
	}

	@Override
	public void servicefoundCallBack(int Result, int services) {
	}

	@Override
	public void readPaswdAndCardKeyCallBack(int Result, int DeviceType,
			int dataType, String String, int Users) {
	}

	@Override
	public void setClockCallBack(int Result) {

	}

	@Override
	public void readClockCallBack(int Result, int year, int month, int day,
			int hour, int minute, int second) {

	}

	@Override
	public void readLockRecordCallBack(int Result, int total, int index,
			List mLockRecordList) {
	}

	@Override
	public void delLockRecordCallBack(int Result) {
	}

	@Override
	public void addPaswdAndCardKeyCallBack(int Result) {
	}

	@Override
	public void deletePaswdAndCardKeyCallBack(int Result) {
	}

	@Override
	public void openCloseDeviceCallBack(int Result, int Status,
			String... Times) {
	}

	@Override
	public void modifyDevicePasswordCallBack(int	 Result) {
	}

	@Override
	public void modifyDeviceNamCallBack(int Result) {
	}

	@Override
	public void readDeviceConfigCallBack(int Result, int AdvInt,
			int ConInt, int ConPara, int ActiveTime, int LockTime) {
	}

	@Override
	public void configWifiHeartBeatCallBack(int Result) {
	}

	@Override
	public void configWifiCallBack(int Result) {
	}

	@Override
	public void resetDeviceCallBack(int Result) {
	}

	@Override
	public void readDeviceUnitCallBack(int Result, String DeviceId,
			String DevUnit) {
	}

	@Override
	public void confDeviceIdAndUnitCallBack(int Result) {
	}

	@Override
	public void readCommunityUnitCallBack(int Result, int Total,
			int index, List mUnitRecordList) {
	}

	@Override
	public void confCommunityUnitCallBack(int Result) {
	}

	@Override
	public void delCommunityUnitCallBack(int Result) {
	}

	@Override
	public void readGPRSAPNCallBack(int Result, String APN) {
	}

	@Override
	public void setGPRSAPNCallBack(int Result) {
	}

	@Override
	public void flashDeleteKeyCallBack(int Result) {
	}

	@Override
	public void flashReadKeyWithIndexCallBack(int Result) {
	}

	@Override
	public void flashAddKeyCallBack(int Result) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read back from the adapter by position, and its device id is checked against
		// the bound list.
		LEDevice device = (LEDevice) adapter.getItem(position);
		if(isAdd(device.getDeviceId())){
			Toast("该设备已添加！");
		}else{
			Intent intent = new Intent(this,AddIntelligenceLocActivity.class);
			intent.putExtra("extra_leDevice_obj", device);
			startActivity(intent);
		}
	
	}

	/**
	 * Compares the id case-insensitively against each door_device_id, so lowering the stored id
	 * first does not change the outcome. A null or empty list gives false. Any exception while
	 * looping, such as one from a null door_device_id, also gives false. Example: a bound id
	 * "ab12" matches a scanned "AB12".
	 */
	private boolean isAdd(String string) {
		try {
			if(lockList != null && lockList.size() != 0){
				int len = lockList.size();
				for (int i = 0; i < len; i++) {
					LockModel model = lockList.get(i);
					String lockid = model.door_device_id.toLowerCase();
					if(lockid.equalsIgnoreCase(string)) return true;
				}
			}else return false;
			
		} catch (Exception e) {
			return false;
		}
		return false;
	
	}
	
}
