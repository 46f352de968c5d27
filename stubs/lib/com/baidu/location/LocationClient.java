// Stand-in for the Baidu location SDK (com.baidu.location), not the real library. The fixes come from the device's own
// location service (android.location.LocationManager, GPS and network providers), converted to the coordinate type the
// option asks for (bd09ll: Baidu's BD-09); the address, when asked for, from the device's geocoder.
// start() reports the providers' last known fix at once, then each new one (at most once per scan span); stop() ends it.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String TAG = "LocationClient(stand-in)";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private LocationListener deviceListener;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (deviceListener != null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        deviceListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                report(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Location last = null;
        String[] providers = option.openGps ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                // In the SDK a scan span of 0 (or anything under 1000 ms) asks for a single
                // location; here it only sets the minimum time between device updates, so 0 keeps
                // reporting each change until stop().
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, deviceListener, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no fixes from " + provider + ": " + e);
            }
        }
        if (last != null) {
            report(last);
        }
    }

    public void stop() {
        if (deviceListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(deviceListener);
            deviceListener = null;
        }
        // Unlike the SDK, whose stop() leaves the registered listeners in place for a later
        // start(), this also drops every listener, so they must be registered again before the
        // next start().
        listeners.clear();
    }

    /** Turns a device fix into the SDK's fix (with its address looked up off the main thread) for the listeners. */
    private void report(final Location fix) {
        final LocationClientOption asked = option;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                if (asked.needAddress && Geocoder.isPresent()) {
                    try {
                        List<android.location.Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                        if (found != null && !found.isEmpty()) {
                            android.location.Address a = found.get(0);
                            address = new Address(a.getAddressLine(0), a.getAdminArea(), a.getLocality(), a.getSubLocality());
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "no address: " + e);
                    }
                }
                LatLng point = new LatLng(fix.getLatitude(), fix.getLongitude());
                // Only bd09ll is converted; any other coorType, such as gcj02, gets the device's
                // own coordinates unchanged, where the SDK would answer in the type asked for.
                if ("bd09ll".equals(asked.coorType)) {
                    point = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(point).convert();
                }
                final BDLocation location = new BDLocation(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation, point.latitude, point.longitude,
                        fix.getAccuracy(), fix.hasAccuracy(), fix.getBearing(), address);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceListener != null) {
                            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                                listener.onReceiveLocation(location);
                            }
                        }
                    }
                });
            }
        }, "LocationClient-fix").start();
    }
}
