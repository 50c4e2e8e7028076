/*
 * Sets up a Bluetooth door lock and records it. The confirm button checks the form and, once the
 * user accepts a warning dialog, asks BlueLockPub to change the lock's password, authorised by
 * oldPassword. The lock's results come back through the BlueLockPubCallBack methods, and handler
 * moves the chain on: a password success posts message 10 to rename the lock, and a name success
 * posts message 11 to save the door through ActionUtil. A LockModel extra switches the screen to
 * edit mode, where the stored password, floor and door id are preloaded and the save updates the
 * door instead of adding it. The floor comes back from ChooseFlooerActivity through
 * onActivityResult.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.dialog.AlertDialogs;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.FloorModel;
import com.bravenix.wwwwyb.model.LockModel;
import com.bravenix.wwwwyb.userdefineview.SlideSwitchView;
import com.bravenix.wwwwyb.util.ActionUtil;

import java.util.List;

/**
 * 添加智能门禁界面
 */
public class AddIntelligenceLocActivity extends BaseActivity implements BlueLockPubCallBack {
	/**
	 * Default device password used to authorise the first change; in edit mode it is replaced by
	 * the stored door_psword, so the change is authorised with the password saved for that door.
	 * Once the lock takes the new password it is the one a retry is authorised with.
	 */
	private String oldPassword = "12345678";
	/**
	 * Set up in ininlayout with this activity as its result callback; every lock command on this
	 * screen goes through it.
	 */
	private BlueLockPub blueLockPub;
	/**
	 * Lock chosen on the previous screen, read from the extra_leDevice_obj extra, and cleared in
	 * onDestroy after disconnecting.
	 */
	private LEDevice device;
	/**
	 * Set by modifyDevicePasswordCallBack; message 12 reads it to choose between retrying the
	 * rename and retrying the password change.
	 */
	boolean isUpdatePasswordSuccess = false;
	boolean isUpdateNameSuccess = false;
	boolean isConnectionStatus = false;
	private ImageView top_backs;
	private TextView te_title;
	private EditText name;
	private EditText password;
	private Button btn_sure;
	private String deviceId;
	private String updatePassword; // 新密码
	private String updateName; // 新名称
	private SlideSwitchView switch_visible;
	private ActionUtil actionUtil;
	private boolean isStoreDatabase = false; // 判断是否增加门禁设备或修改门禁设备，在设置名字就存储到数据库
	private LockModel model;
	/**
	 * True in edit mode; message 11 then calls updateLockSheBei with door_id instead of
	 * addLockSheBei with deviceId.
	 */
	private boolean isUpdateLock = false;
	private TextView flooername;
	private RelativeLayout chooseflooer;
	/**
	 * Must be non-empty before the confirm button starts the lock setup; filled from the picker
	 * result or from the edited door.
	 */
	private String floor_id;
	private String door_id;

	/**
	 * Created on the main thread, so each step of the lock chain runs there after the delay it was
	 * posted with; the what codes are this activity's own step numbers.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int isHidden = 1;
			switch (msg.what) {
			case 10:
				// Step 10 comes after the password change, so the rename is authorised with
				// updatePassword, the password the lock now holds.
				blueLockPub.oneKeyChangeDevName(device, deviceId, updatePassword, updateName);
				break;
			case 11:
				isStoreDatabase = true;
				updateProgressContent("正在保存数据，请稍后...");
				// isHidden is 1 when the switch is on and 0 when it is off; in edit mode the
				// switch starts off only when door_status is 0.
				if (switch_visible.isChecked()) {
					isHidden = 1;
				} else {
					isHidden = 0;
				}
				if (isUpdateLock) {
					actionUtil.updateLockSheBei(door_id, updateName, updatePassword, isHidden, floor_id);
				} else {
					actionUtil.addLockSheBei(deviceId, updateName, updatePassword, isHidden, floor_id);
				}
				// Only success closes the screen; on failure the progress dialog is hidden and the
				// form stays open, so the user can press confirm again.
				actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {

					@Override
					public void success() {
						hideProgressDialog();
						Toast("保存成功！");
						MyApplication.finishTarget(AddIntelligenceLocActivity.class);
						MyApplication.finishTarget(SearchIntelligenceLocActivity.class);
						finish();
					}

					@Override
					public void faild(String str) {
						hideProgressDialog();
						Toast(str);
					}
				});
				break;
			case 2:
				Toast("无法建立连接,请确认是否已经打开设备");
				hideProgressDialog();
				break;
			case 1:
				blueLockPub.modifyDeviceName(device, deviceId, oldPassword, "东大门1号");
				break;
			case 12: // 监听密码是否修改成功，如果成功则修改名称
				// Step 12 retries whichever lock command has not yet succeeded: the rename is
				// authorised with the new password, the password change with oldPassword.
				if (isUpdatePasswordSuccess) {
					blueLockPub.modifyDeviceName(device, deviceId, updatePassword, updateName);
				} else {
					blueLockPub.modifyDevicePassword(device, deviceId, oldPassword, updatePassword);
				}
				break;
			}
		};
	};

	@Override
	public void connectDeviceCallBack(int result, int devstatus) {
		// Any connect result cancels the message 6 that startConnDev posted.
		handler.removeMessages(6);
	}

	@Override
	public void connectingDeviceCallBack(int arg0) {

	}

	@Override
	public void disconnectDeviceCallBack(int result, int devstatus) {
		// Only a zero result clears the connection flag; other results leave it as it was.
		if (result == 0) {
			isConnectionStatus = false;
		}
	}

	@Override
	public void modifyDeviceNamCallBack(int result) {

		// Zero means success and leads to the save 300 ms later; any other value ends the chain
		// with an error toast and nothing is saved.
		if (result == 0) {
			isUpdateNameSuccess = true;
			updateProgressContent("设置成功！");
			handler.sendEmptyMessageDelayed(11, 300);
		} else {
			isUpdateNameSuccess = false;
			hideProgressDialog();
			Toast("修改设备名称失败，请重试！");
		}
	}

	@Override
	public void modifyDevicePasswordCallBack(int result) {
		// On success the rename follows 1.2 s later through step 10; on failure the chain stops
		// before renaming or saving.
		if (result == 0) {
			isUpdatePasswordSuccess = true;
			oldPassword = updatePassword;
			updateProgressContent("正在修改设备名称...");
			handler.sendEmptyMessageDelayed(10, 1200);
		} else {
			hideProgressDialog();
			Toast("修改设备密码失败，请重试！");
			isUpdatePasswordSuccess = false;
		}
	}

	@Override
	public void onBleInit(int arg0) {

	}
	/**
	 * Matches on result code 111, not on the request code; a missing intent or model throws inside
	 * the try and is ignored, leaving floor_id and the label as they were.
	 */
	protected void onActivityResult(int arg0, int arg1, android.content.Intent arg2) {
		if (arg1 == 111) {
			try {
				FloorModel model = (FloorModel) arg2.getSerializableExtra("model");
				floor_id = model.floor_id;
				flooername.setText(model.floor_name + " - " + model.floor_layer);
			} catch (Exception e) {
			}
		}
		super.onActivityResult(arg0, arg1, arg2);
	};

	/**
	 * This and the other empty callbacks are part of BlueLockPubCallBack; this screen takes no
	 * action on them.
	 */
	@Override
	public void readDeviceConfigCallBack(int arg0, int arg1, int arg2, int arg3, int arg4) {

	}

	@Override
	public void readDeviceInfoCallBack(int arg0, String arg1, int arg2) {

	}

	@Override
	public void readInputStatusCallBack(int arg0, int arg1) {

	}

	@Override
	public void registeDeviceCallBack(int arg0) {

	}

	@Override
	public void resetDeviceCallBack(int arg0) {

	}

	@Override
	public void scanDeviceCallBack(LEDevice arg0, int arg1, int arg2) {

	}

	@Override
	public void scanDeviceEndCallBack(int arg0) {

	}

	@Override
	public void servicefoundCallBack(int arg0, int arg1) {

	}

	@Override
	public void setDeviceConfigCallBack(int arg0) {

	}

	/**
	 * Posts message 6 thirty seconds later; connectDeviceCallBack removes it once the lock
	 * answers.
	 */
	private void startConnDev() {
		updateProgressContent("正在连接设备....");
		blueLockPub.connectDevice(device);
		handler.sendEmptyMessageDelayed(6, 30000);
	}

	@Override
	public void ininlayout() {
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MyApplication.finishTarget(AddIntelligenceLocActivity.class);
				finish();
			}
		});
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("添加门禁设备");
		// getExtras() must be non-null here; the parcelable itself may be absent, and positive()
		// then reports that no device was chosen.
		device = getIntent().getExtras().getParcelable("extra_leDevice_obj");
		name = (EditText) findViewById(R.id.name);
		password = (EditText) findViewById(R.id.password);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		actionUtil = new ActionUtil(this);
		flooername = (TextView) findViewById(R.id.flooername);
		blueLockPub = BlueLockPub.bleLockInit(this);
		blueLockPub.setResultCallBack(this);
		switch_visible = (SlideSwitchView) findViewById(R.id.switch_visible);
		chooseflooer = (RelativeLayout) findViewById(R.id.chooseflooer);
		chooseflooer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AddIntelligenceLocActivity.this, ChooseFlooerActivity.class);
				startActivityForResult(intent, 111);
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both values are trimmed; the password must be exactly 8 characters after
				// trimming, so 12345678 passes and 1234567 is rejected.
				updateName = name.getText().toString().trim();
				updatePassword = password.getText().toString().trim();
				if (updateName.isEmpty()) {
					Toast("设备名称不能为空！");
				} else if (updatePassword.isEmpty()) {
					Toast("设备密码不能为空！");
				} else if (updatePassword.length() != 8) {
					Toast("密码长度必须是8位！");
				} else if (floor_id == null || floor_id.equals("")) {
					Toast("请选择楼层！");
				} else {
					AlertDialogs alertDialogs = new AlertDialogs(AddIntelligenceLocActivity.this, "设置设备期间如失败请重试或重启手机！", "温馨提示",
							R.style.FullDialog);
					alertDialogs.show();
					alertDialogs.setAlterListener(new InterFaces.OnAlterListener() {

						@Override
						public void positive() {
							showProgressDialog("正在修改设备参数...", true);
							// The password change uses the device's own id, while the later rename
							// and save use deviceId, which edit mode takes from the stored door.
							if (device != null) {
								blueLockPub.oneKeyChangeDevPsw(device, device.getDeviceId(), oldPassword, updatePassword);
							} else {
								Toast("请先选择设备！");
							}
						}

						@Override
						public void nagative() {

						}
					});
				}
			}
		});
		// Runs before the edit-mode block, so a LockModel overrides the lock's name and deviceId
		// with the stored door values.
		if (device != null) {
			name.setText(device.getDeviceName());
			deviceId = device.getDeviceId();
		}
		model = (LockModel) getIntent().getSerializableExtra("model");
		if (model != null) {
			oldPassword = model.door_psword;
			name.setText(model.door_name);
			// Only door_status 0 turns the switch off; any other value keeps its layout default.
			if (model.door_status == 0) {
				switch_visible.setChecked(false);
			}
			deviceId = model.door_device_id;
			floor_id = model.floor_id;
			door_id = model.door_id;
			te_title.setText("修改门禁设备");
			isUpdateLock = true;
			flooername.setText(model.floor_name + " - " + model.floor_layer);
		}
	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_addintelligencelock;
	}

	@Override
	public void delLockRecordCallBack(int arg0) {

	}

	@Override
	public void readLockRecordCallBack(int arg0, int arg1, int arg2, List arg3) {

	}

	@Override
	public void addPaswdAndCardKeyCallBack(int arg0) {

	}

	@Override
	public void deletePaswdAndCardKeyCallBack(int arg0) {

	}

	@Override
	public void openCloseDeviceCallBack(int arg0, int arg1, String... arg2) {

	}

	@Override
	public void readDeviceConfigCallBack(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {

	}

	@Override
	public void flashAddKeyCallBack(int arg0) {

	}

	@Override
	public void flashDeleteKeyCallBack(int arg0) {

	}

	@Override
	public void flashReadKeyWithIndexCallBack(int arg0) {

	}

	@Override
	public void setDefaultDeviceCallBack(int arg0) {

	}

	@Override
	public void readPaswdAndCardKeyCallBack(int arg0, int arg1, int arg2, String arg3, int arg4) {

	}

	@Override
	public void readCommunityUnitCallBack(int arg0, int arg1, int arg2, List arg3) {

	}

	@Override
	public void readDeviceUnitCallBack(int arg0, String arg1, String arg2) {

	}

	@Override
	public void confCommunityUnitCallBack(int arg0) {

	}

	@Override
	public void delCommunityUnitCallBack(int arg0) {

	}

	@Override
	public void confDeviceIdAndUnitCallBack(int arg0) {

	}

	@Override
	public void readVerInfoCallBack(int arg0, String arg1, String arg2, int arg3) {

	}

	@Override
	public void configWifiHeartBeatCallBack(int arg0) {

	}

	@Override
	public void configWifiCallBack(int arg0) {

	}

	@Override
	public void configServerCallBack(int arg0) {

	}

	@Override
	public void setClockCallBack(int arg0) {

	}

	@Override
	public void readClockCallBack(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {

	}

	@Override
	public void setGPRSAPNCallBack(int arg0) {

	}

	@Override
	public void readGPRSAPNCallBack(int arg0, String arg1) {

	}

	/**
	 * Drops the lock connection when the screen is destroyed, whether or not setup finished.
	 */
	public void onDestroy() {
		if (device != null) {
			blueLockPub.disconnectDevice(device);
		}
		device = null;
		super.onDestroy();
	};
}
