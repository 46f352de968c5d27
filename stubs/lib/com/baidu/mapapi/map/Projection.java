// Stand-in for the Baidu map SDK (com.baidu.mapapi), not the real library. The map is a
// renderer this build does not have: MapView is a plain view that draws nothing of its own.
// Screen pixel to map point, on a Web-Mercator plane of 256 * 2^zoom pixels around the map centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    public LatLng fromScreenLocation(Point point) {
        double worldSize = 256 * Math.pow(2, Math.max(0, status.zoom));
        double centerX = (status.target.longitude + 180) / 360 * worldSize;
        double sinLat = Math.sin(Math.toRadians(status.target.latitude));
        double centerY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
        double x = centerX + (point.x - status.targetScreen.x);
        double y = centerY + (point.y - status.targetScreen.y);
        double longitude = x / worldSize * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
