// Stand-in for the DH Bluetooth door-lock SDK (com.dh.bluelock.pub.BlueLockPub), written from the
// app's calls. One shared instance per application, with one callback slot: the last
// setResultCallBack wins. scanDevice finds the devices the Bluetooth adapter knows (its bonded
// devices) and reports each as a lock of type "05", with the device's address as id. Each lock
// keeps, in memory only, a password (factory "12345678") and a name (first the device's name).
// Changing the password, renaming and opening succeed (result 0) only with the lock's current
// password; otherwise the result is 1. Every callback is delivered on the main thread.
package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BlueLockPub {

    private static final String FACTORY_PASSWORD = "12345678";
    private static final String LOCK_TYPE = "05";
    /** Token of the scan's pending reports, so stopScanDevice can drop them. */
    private static final Object SCAN = new Object();

    private static BlueLockPub instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, String> names = new HashMap<String, String>();
    private BlueLockPubCallBack callBack;

    private BlueLockPub(Context context) {
        this.context = context;
    }

    /** A new application (a new process) starts again from locks in their factory state. */
    public static BlueLockPub bleLockInit(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new BlueLockPub(app);
        }
        return instance;
    }

    public void setResultCallBack(BlueLockPubCallBack callBack) {
        this.callBack = callBack;
    }

    /** Reports every known lock at once, and the end of the scan after timeout ms. */
    public void scanDevice(int timeout) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                String id = device.getAddress();
                if (!passwords.containsKey(id)) {
                    passwords.put(id, FACTORY_PASSWORD);
                    names.put(id, device.getName());
                }
                LEDevice lock = new LEDevice(id, names.get(id), LOCK_TYPE);
                handler.postDelayed(() -> callBack.scanDeviceCallBack(lock, 0, 0), SCAN, 0);
            }
        }
        handler.postDelayed(() -> callBack.scanDeviceEndCallBack(0), SCAN, timeout);
    }

    public void stopScanDevice() {
        handler.removeCallbacksAndMessages(SCAN);
    }

    /** Connected (State 2) when the lock was found by a scan. */
    public void connectDevice(LEDevice device) {
        boolean known = passwords.containsKey(device.getDeviceId());
        handler.post(() -> callBack.connectDeviceCallBack(known ? 0 : 1, known ? 2 : 0));
    }

    public void disconnectDevice(LEDevice device) {
        handler.post(() -> callBack.disconnectDeviceCallBack(0, 0));
    }

    /** The one-key calls connect by themselves; here they do the same as the plain ones. */
    public void oneKeyChangeDevPsw(LEDevice device, String deviceId, String oldPassword, String newPassword) {
        modifyDevicePassword(device, deviceId, oldPassword, newPassword);
    }

    public void modifyDevicePassword(LEDevice device, String deviceId, String oldPassword, String newPassword) {
        int result = check(deviceId, oldPassword);
        if (result == 0) {
            passwords.put(deviceId, newPassword);
        }
        handler.post(() -> callBack.modifyDevicePasswordCallBack(result));
    }

    public void oneKeyChangeDevName(LEDevice device, String deviceId, String password, String newName) {
        modifyDeviceName(device, deviceId, password, newName);
    }

    public void modifyDeviceName(LEDevice device, String deviceId, String password, String newName) {
        int result = check(deviceId, password);
        if (result == 0) {
            names.put(deviceId, newName);
        }
        handler.post(() -> callBack.modifyDeviceNamCallBack(result));
    }

    public void oneKeyOpenDevice(LEDevice device, String deviceId, String password) {
        openDevice(device, deviceId, password);
    }

    /** Status 1 when the lock opened, 0 when it stayed shut. */
    public void openDevice(LEDevice device, String deviceId, String password) {
        int result = check(deviceId, password);
        handler.post(() -> callBack.openCloseDeviceCallBack(result, result == 0 ? 1 : 0));
    }

    /** 0 when the lock is known and the password is its current one, 1 otherwise. */
    private int check(String deviceId, String password) {
        return passwords.containsKey(deviceId) && passwords.get(deviceId).equals(password) ? 0 : 1;
    }
}
