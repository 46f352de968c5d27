// Stand-in for the Baidu map SDK (com.baidu.mapapi), not the real library. The map is a
// renderer this build does not have: MapView is a plain view that draws nothing of its own.
// A marker on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }
}
