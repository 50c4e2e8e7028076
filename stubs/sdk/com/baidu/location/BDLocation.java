// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): one fix, as built by the
// stand-in LocationClient from Android's last known location.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String locationDescribe;

    BDLocation(double latitude, double longitude, String locationDescribe) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationDescribe = locationDescribe;
    }

    /** Null when Android knew no position. */
    public String getLocationDescribe() {
        // Coordinates as text here; the Baidu SDK describes the place near the fix instead.
        return locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
