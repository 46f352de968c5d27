package mobi.albemex.seeu.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import tv.privonex.base.po.POEventBus;

import unnamed.EventBus;

/**
 * A screen with no view of its own that hands a share (extras share_type, share_title_key,
 * share_content_key, share_imgurl_key, share_desurl_key; see ShareHelper.shareToQq) to the QQ SDK.
 * The result is posted as POEventBus 292 (shared) or 293 (failed); a cancel posts nothing. The
 * screen closes once QQ has answered.
 */
public class QQShareActivity extends Activity {

    public static final int EVENT_QQ_SHARE_SUCCESS = 292;
    public static final int EVENT_QQ_SHARE_FAILED = 293;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle params = new Bundle();
        // Defaults to 1 when the caller gave no share_type.
        params.putInt("share_type", intent.getIntExtra("share_type", 1));
        params.putString("title", intent.getStringExtra("share_title_key"));
        params.putString("summary", intent.getStringExtra("share_content_key"));
        params.putString("imageUrl", intent.getStringExtra("share_imgurl_key"));
        params.putString("targetUrl", intent.getStringExtra("share_desurl_key"));
        // listener is a field, so the same one receives the answer in onActivityResult.
        Tencent.createInstance(getQqAppId(), this).shareToQQ(this, params, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ app returns here, and onActivityResultData routes the result to listener, which
        // posts the event and finishes.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The QQ app id comes from the manifest's QQ_APP_ID meta-data ("" when not set). */
    private String getQqAppId() {
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Read as Object, because a numeric meta-data value comes back as an Integer, not a
            // String.
            return meta == null || meta.get("QQ_APP_ID") == null ? "" : String.valueOf(meta.get("QQ_APP_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private final IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            EventBus.getDefault().post(new POEventBus(EVENT_QQ_SHARE_SUCCESS, "qq"));
            finish();
        }

        @Override
        public void onError(UiError error) {
            EventBus.getDefault().post(new POEventBus(EVENT_QQ_SHARE_FAILED, error == null ? null : error.errorMessage));
            finish();
        }

        @Override
        public void onCancel() {
            // A cancel finishes without posting, so subscribers see neither 292 nor 293.
            finish();
        }
    };
}
