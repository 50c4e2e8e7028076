// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption), written from the
// app's calls. The stand-in client answers once from Android's last known location, so it reads
// none of these options; the setters only accept what the app sets.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /**
         * Only the high-accuracy mode exists here; the Baidu SDK also has battery-saving and
         * device-sensor modes.
         */
        Hight_Accuracy
    }

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setAddrType(String type) {
    }

    public void disableCache(boolean disable) {
    }

    public void setCoorType(String type) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setScanSpan(int span) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
