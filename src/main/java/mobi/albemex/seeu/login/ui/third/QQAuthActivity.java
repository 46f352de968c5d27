/*
 * Runs a QQ login through the Tencent SDK and passes the result back to the caller. With a valid
 * session it replies at once, putting the access token and open id in "token" and "openid" extras.
 * Otherwise it starts the SDK login, and the shared listener builds the same reply when the SDK
 * reports completion. Every outcome finishes the activity. RESULT_OK is set only by the
 * valid-session path or by a completed login whose JSON holds both fields.
 */
package mobi.albemex.seeu.login.ui.third;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastUtil;

public class QQAuthActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Tencent mTencent = Tencent.createInstance(getQqAppId(), this);
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", listener);
        } else {
            Intent data = new Intent();
            data.putExtra("token", mTencent.getAccessToken());
            data.putExtra("openid", mTencent.getOpenId());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes go to the SDK, which decodes the login reply and calls
        // listener. Any other result goes straight to the superclass.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The QQ app id comes from the manifest's QQ_APP_ID meta-data ("" when not set). */
    private String getQqAppId() {
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null || meta.get("QQ_APP_ID") == null ? "" : String.valueOf(meta.get("QQ_APP_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private IUiListener listener = new IUiListener() {

        @Override
        public void onComplete(Object arg0) {
            // A null reply, an empty JSON object or a reply that fails to parse each shows a toast
            // and finishes without calling setResult. The caller then receives the default
            // RESULT_CANCELED.
            if (arg0 == null) {
                ToastUtil.show(QQAuthActivity.this, "未获取到授权信息");
                finish();
                return;
            }
            JSONObject json = (JSONObject) arg0;
            if (json.length() == 0) {
                ToastUtil.show(QQAuthActivity.this, "授权信息不正确");
                finish();
                return;
            }

            try {
                String token = json.getString("access_token");
                String openID = json.getString("openid");

                Intent data = new Intent();
                data.putExtra("token", token);
                data.putExtra("openid", openID);
                setResult(Activity.RESULT_OK, data);
            } catch (JSONException e) {
                ToastUtil.show(QQAuthActivity.this, "解析授权信息失败");
                e.printStackTrace();
            }

            // Reached after success and after a parse failure alike; after a failure no result has
            // been set.
            finish();
        }

        @Override
        public void onError(UiError arg0) {
            ToastUtil.show(QQAuthActivity.this, "授权失败");
            finish();
        }

        @Override
        public void onCancel() {
            finish();
        }
    };
}
