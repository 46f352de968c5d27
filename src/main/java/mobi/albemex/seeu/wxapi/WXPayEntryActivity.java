package mobi.albemex.seeu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import mobi.albemex.seeu.MeetApplication;

import tv.privonex.base.po.POEventBus;

import unnamed.EventBus;

/**
 * The screen WeChat Pay returns to (&lt;package&gt;.wxapi.WXPayEntryActivity). It only reports
 * what WeChat said: 11 paid, 12 failed, 13 cancelled. The wallet then asks the server about the
 * order for 11 and 12; nothing is credited on WeChat's word alone. The screen closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final int EVENT_PAY_OK = 11;
    public static final int EVENT_PAY_FAILED = 12;
    public static final int EVENT_PAY_CANCELLED = 13;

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
        try {
            MeetApplication.getInstance().getWxApi().handleIntent(intent, this);
        } catch (RuntimeException e) {
            // not a WeChat answer
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than pay results are ignored.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        int event;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            event = EVENT_PAY_OK;
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            event = EVENT_PAY_CANCELLED;
        } else {
            event = EVENT_PAY_FAILED;
        }
        // The raw errCode goes along as text so listeners can tell failure kinds apart.
        EventBus.getDefault().post(new POEventBus(event, String.valueOf(resp.errCode)));
    }
}
