// Stand-in for the DH Bluetooth door-lock SDK (com.dh.bluelock.callback.BlueLockPubCallBack):
// exactly the callbacks the three lock screens override. Result 0 means success; in
// connectDeviceCallBack, State 2 means connected. The stand-in BlueLockPub calls only
// scanDeviceCallBack, scanDeviceEndCallBack, connectDeviceCallBack, disconnectDeviceCallBack,
// modifyDevicePasswordCallBack, modifyDeviceNamCallBack and openCloseDeviceCallBack.
package com.dh.bluelock.callback;

import com.dh.bluelock.object.LEDevice;

import java.util.List;

public interface BlueLockPubCallBack {

    void onBleInit(int Result);

    void scanDeviceCallBack(LEDevice lEDevice, int Result, int Rssi);

    void scanDeviceEndCallBack(int Result);

    void connectDeviceCallBack(int Result, int State);

    void connectingDeviceCallBack(int Result);

    void disconnectDeviceCallBack(int Result, int State);

    void servicefoundCallBack(int Result, int services);

    void modifyDevicePasswordCallBack(int Result);

    void modifyDeviceNamCallBack(int Result);

    void openCloseDeviceCallBack(int Result, int Status, String... Times);

    void readVerInfoCallBack(int Result, String FactoryName, String Version, int Type);

    void readDeviceInfoCallBack(int Result, String DeviceId, int Type);

    void readDeviceConfigCallBack(int Result, int AdvInt, int ConInt, int ConPara, int ActiveTime);

    void readDeviceConfigCallBack(int Result, int AdvInt, int ConInt, int ConPara, int ActiveTime, int LockTime);

    void setDeviceConfigCallBack(int Result);

    void readInputStatusCallBack(int Result, int Status);

    void configServerCallBack(int Result);

    void registeDeviceCallBack(int Result);

    void setDefaultDeviceCallBack(int Result);

    void readPaswdAndCardKeyCallBack(int Result, int DeviceType, int dataType, String String, int Users);

    void addPaswdAndCardKeyCallBack(int Result);

    void deletePaswdAndCardKeyCallBack(int Result);

    void setClockCallBack(int Result);

    void readClockCallBack(int Result, int year, int month, int day, int hour, int minute, int second);

    void readLockRecordCallBack(int Result, int total, int index, List mLockRecordList);

    void delLockRecordCallBack(int Result);

    void configWifiHeartBeatCallBack(int Result);

    void configWifiCallBack(int Result);

    void resetDeviceCallBack(int Result);

    void readDeviceUnitCallBack(int Result, String DeviceId, String DevUnit);

    void confDeviceIdAndUnitCallBack(int Result);

    void readCommunityUnitCallBack(int Result, int Total, int index, List mUnitRecordList);

    void confCommunityUnitCallBack(int Result);

    void delCommunityUnitCallBack(int Result);

    void readGPRSAPNCallBack(int Result, String APN);

    void setGPRSAPNCallBack(int Result);

    void flashAddKeyCallBack(int Result);

    void flashDeleteKeyCallBack(int Result);

    void flashReadKeyWithIndexCallBack(int Result);
}
