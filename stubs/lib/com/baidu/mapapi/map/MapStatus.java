// Stand-in for the Baidu map SDK (com.baidu.mapapi), not the real library. The map is a
// renderer this build does not have: MapView is a plain view that draws nothing of its own.
// Where the map looks: centre point, zoom, and the centre's pixel position on screen.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    public static class Builder {
        private LatLng target;
        private Float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom == null ? -1 : zoom, null);
        }
    }
}
