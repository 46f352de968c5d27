/*
 * Front end for sharing to QQ, Weibo and WeChat from an Activity context. QQ sharing launches
 * QQShareActivity with the title, a random configured text and the two remaining arguments as
 * intent extras. Weibo calls go to WeiBoActivity's static helpers. WeChat calls build
 * SimpleShareParams or a file path and hand them to a ShareManager with 0 for a chat or 1 for the
 * timeline. The class also scales thumbnails to 100 by 100 pixels.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Random;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.share.ui.QQShareActivity;
import mobi.albemex.seeu.share.ui.WeiBoActivity;

public class ShareHelper {


    /**
     * Static, so each new ShareHelper replaces the context used by every instance, including the
     * one getRandomShareText reads.
     */
    private static Context context;
    ShareManager shareHelper;

    private ImageLoader2 imageLoader;

    public ShareHelper(Context context) {
        this.context = context;
        shareHelper = new ShareManager(context);
        imageLoader = new ImageLoader2();
    }

    public void shareToQq(String title, String attdesc, String attTitle) {
        Intent qqShareIntent = new Intent(context, QQShareActivity.class);
        qqShareIntent.putExtra("share_type", 1);
        qqShareIntent.putExtra("share_title_key", title);
        qqShareIntent.putExtra("share_content_key", getRandomShareText());
        qqShareIntent.putExtra("share_imgurl_key", attdesc);
        qqShareIntent.putExtra("share_desurl_key", attTitle);
        // The cast after startActivity requires the context to be an Activity.
        // overridePendingTransition(0, 0) suppresses the transition animation.
        context.startActivity(qqShareIntent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    public void shareToWeibo(String articletitle, String items, String atttitle, String attdesc) {
        WeiBoActivity.start(context, articletitle, items, atttitle, attdesc);
    }

    /**
     * @param frontCover  标题
     * @param workDesc    描述
     * @param shareType   图片
     * @param shareUrlUrl 链接
     */
    public void shareToWeChat(String frontCover, String workDesc, String shareType, String shareUrlUrl) {
        // Here frontCover becomes the title and workDesc the description, and flag 0 becomes the
        // WeChat scene.
        ShareManager.ShareParams params = shareHelper.new SimpleShareParams(frontCover, workDesc, shareUrlUrl, R.mipmap.ic_launcher);
        shareHelper.shareToWeChat(params, 0, shareType);
    }

    public void shareToWeChatTimeline(String frontCover, String workDesc, String shareType, String shareUrlUrl) {
        // Unlike the chat variant, title and description are swapped: workDesc is the title and
        // frontCover the description.
        ShareManager.ShareParams params = shareHelper.new SimpleShareParams(workDesc, frontCover, shareUrlUrl, R.mipmap.ic_launcher);
        shareHelper.shareToWeChat(params, 1, shareType);
    }

    public void shareImageToWeChat(String shareType) {
        // ShareManager treats shareType as an image file path; 0 opens the chat share screen and 1
        // the timeline screen.
        shareHelper.shareImageToWeChat(0, shareType);
    }

    public void shareImageToWeChatTimeline(String shareType) {
        shareHelper.shareImageToWeChat(1, shareType);
    }


    public static Bitmap scaleBitmap(Bitmap bmpOriginal) {
        float widthDst = 100.0f;
        float heightDst = 100.0f;

        float widthSrc = bmpOriginal.getWidth();
        float heightSrc = bmpOriginal.getHeight();

        // Width and height scale independently, so the aspect ratio is not kept. A 400x200 bitmap
        // gives factors 0.25 and 0.5 and ends at 100x100.
        float scaleWidth = widthDst / widthSrc;
        float scaleHeight = heightDst / heightSrc;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap outBitmap = Bitmap.createBitmap(bmpOriginal, 0, 0,
                bmpOriginal.getWidth(), bmpOriginal.getHeight(), matrix, true);
        return outBitmap;
    }


    /**
     * Falls back to the app name when no QQ texts are configured, including when the list is
     * empty.
     */
    public String getRandomShareText() {

        String text;
        if (POConfig.getInstance().getShareQq() == null || POConfig.getInstance().getShareQq().isEmpty()) {
            text = context.getString(tv.privonex.common.R.string.app_name);
        } else {
            // nextInt(size) picks an index from 0 to size-1, for example 0, 1 or 2 when three
            // texts are configured.
            int randomSeq = new Random().nextInt(POConfig.getInstance().getShareQq().size());
            text = POConfig.getInstance().getShareQq().get(randomSeq);
        }
        return text;
    }


    public void shareToWeiboDirect(String atttitle, String shareUrl, String shareContent, String shareImageUrl) {
        WeiBoActivity.sharePicture(context, atttitle, shareUrl, shareContent, shareImageUrl);
    }
}
