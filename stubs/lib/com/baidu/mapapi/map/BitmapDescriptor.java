// Stand-in for the Baidu map SDK (com.baidu.mapapi), not the real library. The map is a
// renderer this build does not have: MapView is a plain view that draws nothing of its own.
// An icon for the map, given by its drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
