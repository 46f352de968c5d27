// Stand-in for the Baidu map SDK (com.baidu.mapapi), not the real library. The map is a
// renderer this build does not have: MapView is a plain view that draws nothing of its own.
// A change to apply to the map status: any of a new centre and a new zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
