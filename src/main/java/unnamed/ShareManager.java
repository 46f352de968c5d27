/*
 * Sends shares to WeChat through its open SDK in one of two forms: a web page message with a
 * thumbnail, or an image file handed by intent to WeChat's own share screens. The class also holds
 * toast callbacks for QQ results. shareToWeChat creates and registers the API object, checks that
 * the app is installed and supports the API, then calls shareWebpage. When the image string yields
 * a URI, shareWebpage loads a thumbnail and sends the message with PNG bytes. When it does not,
 * the message goes out with the launcher icon as its thumbnail.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;

public class ShareManager extends BasePresenter2
{

	private Context context;
	/**
	 * Assigned only in shareToWeChat. Both send methods use it, so a direct call to shareWebpage
	 * depends on shareToWeChat having run first.
	 */
	private IWXAPI wxApi;
	private int scene = 0;

	abstract class ShareParams{
		/**
		 * The private constructor lets only classes nested in ShareManager extend ShareParams.
		 */
		private ShareParams() {
		}

		protected abstract String getTitle();
		protected abstract String getDescription();
		protected abstract String getUrl();
	}

	
	public class SimpleShareParams extends ShareParams{
		private String title;
		private String description;
		private String url;
		private int iconRes;
		
		public SimpleShareParams(String title, String description, String url, int iconRes) {
			super();
			this.title = title;
			this.description = description;
			this.url = url;
			this.iconRes = iconRes;
		}

		@Override
		protected String getDescription() {
			return description;
		}

		@Override
		protected String getTitle() {
			return title;
		}

		@Override
		protected String getUrl() {
			return url;
		}

	}

	public ShareManager(Context context) {
		this.context = context;
	}

	// qq分享回调监听，重写方法
	IUiListener qqListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {

			ToastUtil.show(R.string.weibosdk_demo_toast_share_success);
		}

		@Override
		public void onCancel() {

			ToastUtil.show(R.string.weibosdk_demo_toast_share_canceled);
		}

		@Override
		public void onError(UiError arg0) {

			ToastUtil.show(R.string.weibosdk_demo_toast_share_failed);
		}
	};

	/**
	 * 分享到微信
	 */
	public void shareToWeChat(ShareParams shareParams, int flag, String shareType) {
		// The API object is rebuilt and registered with the app id from MeetApplication on every
		// share.
		wxApi = WXAPIFactory.createWXAPI(context, MeetApplication.getInstance().getWechatAppId(), true);
		wxApi.registerApp(MeetApplication.getInstance().getWechatAppId());
		if (!wxApi.isWXAppInstalled()) {// 判断是否安装微信
			ToastUtil.show(R.string.sns_weixin_uninstall);
		} else if (wxApi.getWXAppSupportAPI() <= 0) {// 判断是否支持微信分享api
			ToastUtil.show(R.string.sns_weixin_version_low);
		} else {
			shareWebpage(flag, shareParams.getTitle(), shareParams.getDescription(), shareType, shareParams.getUrl());
		}
	}

	/**
	 * 获得唯一标识
	 */
	private String buildTransaction(final String type) {
		// Each transaction id is the type followed by the current milliseconds; a null type gives
		// the milliseconds alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	public void shareImageToWeChat(int flag, String shareType) {
		if (!TextUtils.isEmpty(shareType)) {
			// The shareType string is used as a local file path for the image stream.
			Uri uri = Uri.fromFile(new File(shareType));
			Intent intent = new Intent();
			ComponentName comp = null;
			// Flag 0 targets WeChat's image share screen and flag 1 its timeline screen. Any other
			// flag leaves the component null, so the chooser is not tied to WeChat.
			if (flag == 0) {
				comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
			} else if (flag == 1) {
				comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
			}
			intent.setComponent(comp);
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			// The JPEG type and file URI go through a chooser started for result with request code
			// 0x1000, which needs the context to be an Activity.
			intent.setType("image/jpeg");
			((Activity) context).startActivityForResult(Intent.createChooser(intent, "分享图片"), 0x1000);
		}
	}

	private void sendWebpage(final int flag, final String title, final String description, final Bitmap bitmap, final String shareUrl) {
		try {
			WXWebpageObject wxWebpage = new WXWebpageObject();
			wxWebpage.webpageUrl = shareUrl;
			WXMediaMessage msg = new WXMediaMessage(wxWebpage);
			// An empty title falls back to a fixed default and an empty description to an empty
			// string. This path also catches any exception thrown while building or sending.
			msg.title = StringUtils.isNotEmpty(title) ? title : "SeeU";
			msg.description = StringUtils.isNotEmpty(description) ? description : "";
			if (bitmap == null) {
				// With no bitmap, the launcher icon becomes the thumbnail.
				msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
			} else {
				msg.setThumbImage(bitmap);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// The flag is the WeChat scene: 0 for a chat, 1 for the timeline.
			req.scene = flag;
			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the same message as sendWebpage, but sets thumbData to PNG bytes, passes title and
	 * description through unchanged, and has no catch.
	 */
	private void sendWebpageWithBytes(final int flag, final String title, final String description, final Bitmap bitmap, final String shareUrl) {
		WXWebpageObject wxWebpage = new WXWebpageObject();
		wxWebpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(wxWebpage);
		msg.title = title;
		msg.description = description;
		byte[] imgBytes = null;

		if (bitmap == null) {
			imgBytes = bitmapToBytes(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
		} else {
			imgBytes = bitmapToBytes(bitmap);
		}
		msg.thumbData = imgBytes;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = flag;
		wxApi.sendReq(req);
	}

	public void shareWebpage(final int flag, final String title, final String description, final String shareType, final String shareUrl) {
		Uri uri = ImageLoader2.toUri(shareType);
		if (uri != null) {
            // Requests a 100x100 thumbnail of the image. The message is sent from the callbacks
            // below once loading ends, not on this call's return.
            new ImageLoader2().load((Activity)context, uri, ImageLoader2.getThumbnail(uri, 100, 100), new EmptyImageLoadListener() {
                @Override
                public boolean onLoadSuccess(Context context, Uri uri, DataSource<CloseableReference<CloseableImage>> result) {
                    CloseableReference<CloseableImage> response = result.getResult();
                    // Only bitmap results are used, rescaled to exactly 100x100. Any other image
                    // type or an empty result sends with the launcher icon instead.
                    Bitmap b = (response != null && response.get() instanceof CloseableBitmap) ?
                            ShareHelper.scaleBitmap(((CloseableBitmap) response.get()).getUnderlyingBitmap()) : null;
                    sendWebpageWithBytes(flag, title, description, b, shareUrl);
                    return true;
                }

                @Override
                public void onLoadFailed(Context context, Uri uri, Throwable e) {
                    // A failed load still shares, using the launcher icon.
                    sendWebpageWithBytes(flag, title, description, (Bitmap) null, shareUrl);
                }
            });
		} else {
            sendWebpage(flag, title, description, (Bitmap) null, shareUrl);
		}
	}

	public byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the bytes.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

}
