// Stand-in for the Baidu location SDK (com.baidu.location), not the real library. There is no
// location source in this build: the client never reports a fix.
// start() records the request; no fix ever reaches the registered listeners.
package com.baidu.location;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String TAG = "LocationClient(stand-in)";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;

    public LocationClient(Context context) {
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
        Log.w(TAG, "start " + option + ": no location source in this build, " + listeners.size()
                + " listener(s) will get no fix");
    }

    public void stop() {
        listeners.clear();
    }
}
