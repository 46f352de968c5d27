package mobi.albemex.seeu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import mobi.albemex.seeu.MeetApplication;

import tv.privonex.base.po.POEventBus;

import unnamed.EventBus;

/**
 * The screen WeChat returns to after a sign-in or share request (WeChat looks it up as
 * &lt;package&gt;.wxapi.WXEntryActivity). An accepted sign-in is posted as POEventBus 272 with the
 * auth code, which the login and account-binding screens turn into a server call; a share sent is
 * posted as POEventBus 275, which the share dialog reports; a refused or cancelled one posts
 * nothing. The screen closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** Event id of a WeChat sign-in that gave an auth code. */
    public static final int EVENT_WECHAT_AUTH = 272;
    /** Event id of a WeChat share that was sent. */
    public static final int EVENT_WECHAT_SHARE = 275;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the answer now being handled when this screen is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // Any runtime exception here is swallowed so the screen still closes.
        try {
            MeetApplication.getInstance().getWxApi().handleIntent(intent, this);
        } catch (RuntimeException e) {
            // not a WeChat answer
        }
        // Closes in every case, whether or not anything was posted.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a sign-in with ERR_OK posts an event; every other error code posts nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new POEventBus(EVENT_WECHAT_AUTH, ((SendAuth.Resp) resp).code));
        } else if (resp instanceof SendMessageToWX.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The payload names the share channel rather than carrying anything from WeChat.
            EventBus.getDefault().post(new POEventBus(EVENT_WECHAT_SHARE, "weixin"));
        }
    }
}
