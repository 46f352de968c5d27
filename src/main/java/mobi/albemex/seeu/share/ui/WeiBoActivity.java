package mobi.albemex.seeu.share.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.share.WbShareHandler;

import tv.privonex.base.po.POEventBus;

import unnamed.EventBus;

/**
 * A screen with no view of its own that hands a share to the Weibo SDK. start() shares a web page
 * (title, description, picture URL, link); sharePicture() shares a local picture with its texts. The result is
 * posted as POEventBus 290 (shared) or 291 (failed); a cancel posts nothing. The screen closes once
 * Weibo has answered.
 */
public class WeiBoActivity extends Activity {

    public static final int EVENT_WEIBO_SHARE_SUCCESS = 290;
    public static final int EVENT_WEIBO_SHARE_FAILED = 291;

    private static final String EXTRA_TITLE = "weibo_title";
    private static final String EXTRA_TEXT = "weibo_text";
    private static final String EXTRA_IMAGE = "weibo_image";
    private static final String EXTRA_URL = "weibo_url";

    /** Shares a picture: imagePath is a local file, or else imageUrl is used. */
    public static void sharePicture(Context context, String title, String url, String imagePath, String imageUrl) {
        // sharePicture sends no text, so the shared content is the title alone. An empty or null
        // imagePath falls back to imageUrl.
        start(context, title, null, TextUtils.isEmpty(imagePath) ? imageUrl : imagePath, url);
    }

    public static void start(Context context, String title, String text, String image, String url) {
        Intent intent = new Intent(context, WeiBoActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_IMAGE, image);
        intent.putExtra(EXTRA_URL, url);
        // A context that is not an Activity (an application or service context) can only start an
        // activity with FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String text = intent.getStringExtra(EXTRA_TEXT);
        // Title and text are joined by one space, and each part is skipped when empty or null.
        // Title "A" with text "B" gives "A B", title "A" with null text gives "A", and both empty
        // give "".
        StringBuilder content = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            content.append(title);
        }
        if (!TextUtils.isEmpty(text)) {
            if (content.length() > 0) {
                content.append(' ');
            }
            content.append(text);
        }
        new WbShareHandler(this).share(content.toString(), intent.getStringExtra(EXTRA_URL),
                intent.getStringExtra(EXTRA_IMAGE), new WbShareHandler.Callback() {
                    @Override
                    public void onShareSuccess() {
                        // The event is posted before finish() so listeners hear the result even
                        // though the screen closes.
                        EventBus.getDefault().post(new POEventBus(EVENT_WEIBO_SHARE_SUCCESS, "weibo"));
                        finish();
                    }

                    @Override
                    public void onShareCancel() {
                        // A cancel posts no event; the screen only closes.
                        finish();
                    }

                    @Override
                    public void onShareFail(String reason) {
                        // The failure event carries Weibo's reason string as its payload, where
                        // success carries "weibo".
                        EventBus.getDefault().post(new POEventBus(EVENT_WEIBO_SHARE_FAILED, reason));
                        finish();
                    }
                });
    }
}
