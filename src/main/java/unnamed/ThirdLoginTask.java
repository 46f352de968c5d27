/*
 * Fetches a WeChat user profile on a background thread, using an access token and openid. It
 * copies the avatar, nickname and sex into a POMember and delivers it to onMemberLoaded through a
 * Handler. The Handler is created with the object, so the object must be constructed on a thread
 * that has a Looper; the callback runs on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tv.privonex.base.po.POMember;

public abstract class ThirdLoginTask {

    /**
     * Written on the worker thread and read in the handler callback. If the fetch fails before a
     * new POMember is built, the field stays null or keeps the member from an earlier call.
     */
    private POMember member;

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            onMemberLoaded(member);
            return false;
        }
    });

    public void requestUserInfo(final String token, final String openid) {
        final Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("openid", openid);
        // A new thread is started for each call, so the network read stays off the calling thread.
        new Thread(){
            @Override
            public void run() {
                doGetRequest(map);
            }
        }.start();
    }

    private void doGetRequest(Map<String, String> map) {
        try {
            String url = "https://api.weixin.qq.com/sns/userinfo";
            HttpFetcher client = new HttpFetcher();
            InputStream stream = client.fetch(url, map);
            String s = new String(new NetworkUtil().readBytes(stream));
            stream.close();
            JSONObject json = new JSONObject(s);
            member = new POMember();
            // optString returns an empty string, and optInt returns 0, when a key is missing.
            member.setProfileImg(json.optString("headimgurl"));
            member.setNickName(json.optString("nickname"));
            member.setGender(json.optInt("sex"));

        } catch (Exception e){
                e.printStackTrace();
        }
        // The message is sent after the try block, so onMemberLoaded runs once per request whether
        // the fetch succeeded or failed.
        handler.sendEmptyMessage(0);
    }

    public abstract void onMemberLoaded(POMember member);
}
