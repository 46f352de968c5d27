// Stand-in for the QQ connect SDK (com.tencent.tauth.Tencent), not the real library.
// QQ sign-in is not available in this build: there is never a session, login() reports to its
// listener (on the main thread, after the call) that QQ is not installed. No sign-in activity is
// ever started, so a forwarded activity result is not one of QQ's and is left alone.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** Error code reported when the QQ app (and so its sign-in) is not available. */
    public static final int ERROR_QQ_NOT_INSTALLED = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    /** There is never a session, so there is no token. */
    public String getAccessToken() {
        return null;
    }

    public String getOpenId() {
        return null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed",
                            "QQ sign-in is not available in this build (app id " + appId + ")"));
                }
            });
        }
        return ERROR_QQ_NOT_INSTALLED;
    }

    /**
     * Shares to a QQ friend. QQ is not available in this build: the listener is told (on the main
     * thread, after the call) that QQ is not installed, and nothing is sent.
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed",
                            "QQ sharing is not available in this build (app id " + appId + ")"));
                }
            });
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
