package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.po.POWeixinInfo;

/**
 * Turns the code of a WeChat sign-in into an access token and union id (WeChat's
 * sns/oauth2/access_token), on a background thread; the result comes on the main thread.
 * The app id and secret are read from the manifest meta-data WECHAT_APP_ID and WECHAT_APP_SECRET;
 * without them the result is a failure. Callers (login and account binding) start it with fetch and
 * hear the outcome in onAuthResult.
 */
public abstract class WeixinAuthTask {

    private static final String TAG = "WeixinAuthTask";
    private static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String META_APP_ID = "WECHAT_APP_ID";
    private static final String META_APP_SECRET = "WECHAT_APP_SECRET";

    /**
     * The handler is bound to the main looper, so onAuthResult always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void fetch(final String code) {
        // Each call starts its own thread. Two calls run side by side and report separately.
        new Thread() {
            @Override
            public void run() {
                final POWeixinInfo info = requestToken(code);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // success is true exactly when a token came back.
                        onAuthResult(info != null, info);
                    }
                });
            }
        }.start();
    }

    /**
     * Does nothing by default; callers override it to see the result.
     */
    public void onAuthResult(boolean success, POWeixinInfo info) {
    }

    /**
     * The token and union id, or null when WeChat said no or could not be reached.
     */
    private POWeixinInfo requestToken(String code) {
        Context context = MeetApplication.getContext();
        String appId = metaData(context, META_APP_ID);
        String secret = metaData(context, META_APP_SECRET);
        // This is checked before any network call. A null context also ends here, since metaData
        // then returns null.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret)) {
            Logger.e(TAG, "no code, or WECHAT_APP_ID / WECHAT_APP_SECRET not set");
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("secret", secret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        try {
            InputStream stream = new HttpFetcher().fetch(TOKEN_URL, params);
            String body;
            try {
                body = new String(new NetworkUtil().readBytes(stream), "UTF-8");
            } finally {
                stream.close();
            }
            // Gson gives null for an empty body, which the check below treats like a refusal.
            POWeixinInfo info = new Gson().fromJson(body, POWeixinInfo.class);
            // A refusal carries errcode/errmsg and no token.
            if (info == null || TextUtils.isEmpty(info.getAccess_token())) {
                Logger.e(TAG, "no token: " + body);
                return null;
            }
            return info;
        } catch (Exception e) {
            Logger.e(TAG, "token request failed: " + e);
            return null;
        }
    }

    /**
     * Returns null when there is no context, no meta-data or no such key. Bundle.getString also
     * gives null for a value stored as another type, such as a number.
     */
    private static String metaData(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
