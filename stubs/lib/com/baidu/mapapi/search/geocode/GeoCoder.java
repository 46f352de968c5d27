// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not the real library. Baidu's search servers can't be
// had: a reverse geocode asks the device's own geocoder (android.location.Geocoder, through the context given to
// SDKInitializer) about the point, off the main thread. The first address found is the point's address and description;
// the named places found are its nearby places (in BD-09). No geocoder or no answer gives NETWORK_ERROR, no address
// RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchHandler;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static final int MAX_PLACES = 10;
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (listener == null || option.location == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = lookUp(option.location);
                SearchHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }, "GeoCoder-reverse").start();
        return true;
    }

    private static ReverseGeoCodeResult lookUp(LatLng point) {
        Context context = SDKInitializer.getContext();
        List<Address> found = null;
        if (context != null && Geocoder.isPresent()) {
            LatLng gps = CoordinateConverter.toGps(point);
            try {
                found = new Geocoder(context).getFromLocation(gps.latitude, gps.longitude, MAX_PLACES);
            } catch (Exception e) {
                Log.w("GeoCoder(stand-in)", "reverse geocode: " + e);
            }
        }
        if (found == null) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.NETWORK_ERROR, point, null, null, null);
        }
        if (found.isEmpty()) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, point, null, null, null);
        }
        List<PoiInfo> places = new ArrayList<>();
        for (Address a : found) {
            if (a.getFeatureName() != null) {
                PoiInfo place = new PoiInfo();
                place.name = a.getFeatureName();
                place.address = a.getAddressLine(0);
                place.city = a.getLocality();
                place.location = a.hasLatitude() && a.hasLongitude() ? new CoordinateConverter()
                        .from(CoordinateConverter.CoordType.GPS).coord(new LatLng(a.getLatitude(), a.getLongitude())).convert() : point;
                places.add(place);
            }
        }
        Address first = found.get(0);
        return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, point, first.getAddressLine(0),
                first.getFeatureName(), places);
    }

    public void destroy() {
        listener = null;
    }
}
