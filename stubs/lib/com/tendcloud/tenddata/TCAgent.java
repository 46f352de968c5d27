// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent), not the real
// library. Nothing is collected or sent anywhere; each call is only written to the debug log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    private static final String TAG = "TCAgent(stand-in)";

    public static void onEvent(Context context, String eventId, String eventLabel) {
        Log.d(TAG, "event " + eventId + " / " + eventLabel);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }
}
