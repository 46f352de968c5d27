// Stand-in for the TalkingData ad-tracking SDK (com.tendcloud.appcpa.TalkingDataAppCpa), not the
// real library. Nothing is collected or sent anywhere; each call is only written to the debug log.
package com.tendcloud.appcpa;

import android.util.Log;

public class TalkingDataAppCpa {
    private static final String TAG = "TalkingDataAppCpa(stand-in)";

    public static void onLogin(String accountId) {
        Log.d(TAG, "login " + accountId);
    }

    public static void onRegister(String accountId) {
        Log.d(TAG, "register " + accountId);
    }
}
