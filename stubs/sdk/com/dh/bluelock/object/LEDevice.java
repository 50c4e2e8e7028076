// Stand-in for the DH Bluetooth door-lock SDK (com.dh.bluelock.object.LEDevice): a lock found by
// BlueLockPub.scanDevice, passed between screens as a Parcelable. Its id, name and type travel
// in the parcel; the lock's password is never kept here.
package com.dh.bluelock.object;

import android.os.Parcel;
import android.os.Parcelable;

public class LEDevice implements Parcelable {

    private final String deviceId;
    private final String deviceName;
    private final String deviceType;

    public LEDevice(String deviceId, String deviceName, String deviceType) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(deviceId);
        out.writeString(deviceName);
        out.writeString(deviceType);
    }

    public static final Parcelable.Creator<LEDevice> CREATOR = new Parcelable.Creator<LEDevice>() {
        @Override
        public LEDevice createFromParcel(Parcel in) {
            return new LEDevice(in.readString(), in.readString(), in.readString());
        }

        @Override
        public LEDevice[] newArray(int size) {
            return new LEDevice[size];
        }
    };
}
