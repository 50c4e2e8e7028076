// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap), written from the app's calls.
// It draws no map: it keeps the status that setMapStatus sets, and a drag on its MapView moves
// the status's target and reports start, change and finish to the listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private MapStatus status;
    private OnMapStatusChangeListener listener;

    BaiduMap() {
    }

    /** There are no tiles to draw, so the map type changes nothing. */
    public void setMapType(int type) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    void dragStart() {
        listener.onMapStatusChangeStart(status);
    }

    /**
     * Moves the centre against the finger, dx and dy pixels, at the scale of a 256-pixel world
     * tile at the status's zoom (Mercator: a pixel spans fewer degrees of latitude away from the
     * equator).
     */
    void dragBy(float dx, float dy) {
        double degrees = 360.0 / (256 * Math.pow(2, status.zoom));
        LatLng t = status.target;
        LatLng moved = new LatLng(t.latitude + dy * degrees * Math.cos(Math.toRadians(t.latitude)),
                t.longitude - dx * degrees);
        status = new MapStatus(moved, status.zoom);
        listener.onMapStatusChange(status);
    }

    void dragEnd() {
        listener.onMapStatusChangeFinish(status);
    }

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
