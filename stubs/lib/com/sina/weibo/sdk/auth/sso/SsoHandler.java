// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler), not the real library.
// Weibo sign-in is not available in this build: authorize() reports to its listener (on the main
// thread, after the call) that Weibo is not installed. No sign-in activity is ever started, so
// there is never a result to hand back.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(new WbConnectErrorMessage("not_installed",
                            "Weibo is not installed: Weibo sign-in is not available in this build"));
                }
            });
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // no sign-in is pending
    }
}
