// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not the real library. Baidu's search servers
// can't be had: the reverse geocode asks the device's geocoder (see GeoCoder); the other searches answer NETWORK_ERROR.
// A place: name, address, city and position.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
