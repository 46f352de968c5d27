// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer), not the real library.
// The app initializes the SDK with its context once, before any map or search is used; the stand-in's searches use the
// device's own geocoder through that context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The application context given to initialize (stand-in internal); null before. */
    public static Context getContext() {
        return context;
    }
}
