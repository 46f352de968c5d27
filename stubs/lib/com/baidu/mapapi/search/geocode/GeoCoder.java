// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not the real library. Searches
// need Baidu's servers, which this build cannot reach: every search answers NETWORK_ERROR.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchHandler;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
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
        final OnGetGeoCoderResultListener target = listener;
        if (target == null) {
            return false;
        }
        SearchHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(SearchResult.ERRORNO.NETWORK_ERROR,
                        option.location, null, null, null));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
