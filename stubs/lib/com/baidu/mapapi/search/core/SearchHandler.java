// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not the real library. Baidu's search servers
// can't be had: the reverse geocode asks the device's geocoder (see GeoCoder); the other searches answer NETWORK_ERROR.
// Delivers a search answer on the main thread after the call returns.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

public final class SearchHandler {
    private static Handler handler;

    private SearchHandler() {
    }

    public static synchronized void post(Runnable answer) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(answer);
    }
}
