// Stand-in for the Baidu map SDK (com.baidu.mapapi), not the real library. The map is a
// renderer this build does not have: MapView is a plain view that draws nothing of its own.
// BaiduMap keeps the map state (centre, zoom, my-location data, overlays) and reports status
// changes to its listener on the main thread after the call, as the real map does once it has
// moved. snapshot() draws the MapView as it is into a bitmap (null when it has no size yet).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map state as plain fields and renders nothing; getMapStatus puts the centre at the
 * middle of the MapView, and status changes and snapshots are delivered through one main-looper
 * handler.
 */
public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final float DEFAULT_ZOOM = 12f;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = DEFAULT_ZOOM;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean indoorEnabled;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapTouchListener touchListener;
    private OnMarkerDragListener markerDragListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
    }

    public Projection getProjection() {
        return new Projection(getMapStatus());
    }

    /**
     * Unlike the real map, which animates, the new centre and zoom take effect at once, and the
     * three listener calls arrive together in one posted task with the final status.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        final OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MapStatus status = getMapStatus();
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            });
        }
    }

    /**
     * These setters only store their values; unlike the real map, nothing here draws a location
     * dot or an indoor map.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            MarkerOptions marker = (MarkerOptions) options;
            markers.add(new Marker(marker.position, marker.icon));
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    public void snapshot(final SnapshotReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
                    mapView.draw(new Canvas(bitmap));
                }
                callback.onSnapshotReady(bitmap);
            }
        });
    }
}
