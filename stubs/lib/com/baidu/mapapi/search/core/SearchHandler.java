// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not the real library. Searches
// need Baidu's servers, which this build cannot reach: every search answers NETWORK_ERROR.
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
