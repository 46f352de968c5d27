// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not the real library. Baidu's search servers
// can't be had: the reverse geocode asks the device's geocoder (see GeoCoder); the other searches answer NETWORK_ERROR.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
