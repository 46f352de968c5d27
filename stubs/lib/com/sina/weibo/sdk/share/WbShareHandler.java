// Stand-in for the Weibo SDK's sharing (com.sina.weibo.sdk.share), not the real library.
// Weibo sharing is not available in this build: share() reports to its callback (on the main
// thread, after the call) that Weibo is not installed, and nothing is sent; only a test's own
// call (shareSent) makes it report the share as sent.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class WbShareHandler {

    public interface Callback {
        void onShareSuccess();

        void onShareCancel();

        void onShareFail(String reason);
    }

    /** Set by a test: Weibo is there and the user sends the share. */
    public static boolean shareSent;

    public WbShareHandler(Activity activity) {
    }

    /**
     * Shares a text with an optional web link and an optional picture (a local file path or an
     * image URL).
     */
    public void share(String text, String webUrl, String image, final Callback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (shareSent) {
                        callback.onShareSuccess();
                    } else {
                        callback.onShareFail("Weibo is not installed: Weibo sharing is not available in this build");
                    }
                }
            });
        }
    }
}
