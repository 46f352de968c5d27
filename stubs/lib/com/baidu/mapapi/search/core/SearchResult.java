// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not the real library. Baidu's search servers
// can't be had: the reverse geocode asks the device's geocoder (see GeoCoder); the other searches answer NETWORK_ERROR.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        NETWORK_ERROR
    }

    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
