// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdate): carries the status that
// BaiduMap.setMapStatus applies.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
