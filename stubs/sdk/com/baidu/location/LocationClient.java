// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), written from the app's
// calls. After start(), the listeners get one BDLocation on the main thread, built from the newest
// position Android's LocationManager knows (its last known location); it has a describe text (the
// coordinates) when there is such a position, and none otherwise. stop() cancels a fix not yet
// delivered. Coordinates are passed on as Android gives them, not converted to Baidu's bd09ll.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = readFix();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(fix);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Options are ignored here; in the Baidu SDK they set how the client locates, such as the scan
     * span and the coordinate type.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }

    private BDLocation readFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        if (newest == null) {
            return new BDLocation(0, 0, null);
        }
        String describe = String.format(Locale.US, "%.6f, %.6f", newest.getLatitude(), newest.getLongitude());
        return new BDLocation(newest.getLatitude(), newest.getLongitude(), describe);
    }
}
