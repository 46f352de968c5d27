/*
 * Static helpers for showing work media and opening private chats. loadImage and createImageView
 * build Fresco controllers that load an optional thumbnail as a low-res preview before the full
 * image. The full URL goes through parseUri, which runs resolveMediaPath to decrypt stored paths
 * and then picks a network or file URI. startChat opens the chat at once when it is already
 * unlocked or free; otherwise it confirms, checks the balance, pays to unlock and sends a first
 * message before opening it. CenterCropScaleType fits images to the view width and centres them
 * vertically.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.POUnLockResult;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

public class MediaUtils {

    /**
     * Passes the view's current controller to setOldController, with tap-to-retry and animation
     * autoplay turned on.
     */
    public static void loadImage(SimpleDraweeView draweeView, String thumbnail, String url) {
        ImageRequest thumbnailRequest = null;
        // The thumbnail is optional; when it is empty, only the full image is requested.
        if (StringUtils.isNotEmpty(thumbnail)) {
            Uri thumbnailUri = ImageLoader2.toUri(thumbnail);
            thumbnailRequest = ImageRequestBuilder.newBuilderWithSource(thumbnailUri).build();
        }
        // The url may be encrypted or a local path; parseUri handles both.
        Uri baseUri = parseUri(url);
        ImageRequest baseRequest = ImageRequestBuilder.newBuilderWithSource(baseUri).build();
        PipelineDraweeControllerBuilder controllerBuilder = ImageLoader3.newControllerBuilder().setTapToRetryEnabled(true).setAutoPlayAnimations(true);
        if (thumbnailRequest != null) {
            controllerBuilder.setLowResImageRequest(thumbnailRequest);
        }
        controllerBuilder.setImageRequest(baseRequest);
        controllerBuilder.setOldController(draweeView.getController());
        draweeView.setController(controllerBuilder.build());
    }

    /**
     * Returns a new view that has no parent yet. A 300 ms fade and a centre-cropped placeholder
     * show until the image arrives.
     */
    public static SimpleDraweeView createImageView(Context context, String thumbnail, String url, boolean isUn) {
        SimpleDraweeView draweeView = new SimpleDraweeView(context);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(300).setPlaceholderImage(R.drawable.bg_work_photo_placeholder).setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(CenterCropScaleType.INSTANCE);
        draweeView.setHierarchy(builder.build());
        ImageRequest thumbnailRequest = null;
        if (StringUtils.isNotEmpty(thumbnail)) {
            thumbnailRequest = ImageRequestBuilder.newBuilderWithSource(ImageLoader2.toUri(thumbnail)).build();
        }
        Uri baseUri = parseUri(url);
        ImageRequest baseRequest = ImageRequestBuilder.newBuilderWithSource(baseUri).build();


        PipelineDraweeControllerBuilder controllerBuilder = ImageLoader3.newControllerBuilder().setTapToRetryEnabled(true).setAutoPlayAnimations(true);
        if (thumbnailRequest != null) {
            controllerBuilder.setLowResImageRequest(thumbnailRequest);
        }
        controllerBuilder.setImageRequest(baseRequest);
        controllerBuilder.setOldController(draweeView.getController());
        draweeView.setController(controllerBuilder.build());
        return draweeView;
    }

    /**
     * A path starting with "http", which includes https, goes through ImageLoader2.toUri; any
     * other nonempty path is treated as a local file. An empty path is passed to Uri.parse as it
     * is.
     */
    public static Uri parseUri(String path) {
        String mediaPath = resolveMediaPath(path);
        return ( StringUtils.isEmpty(mediaPath)) ? android.net.Uri.parse(mediaPath)
                : mediaPath.startsWith("http") ? ImageLoader2.toUri(mediaPath) : ImageLoader2.fromFile(mediaPath);

    }

    /**
     * Paths without a known media extension are stored encrypted and are decrypted here.
     */
    public static String resolveMediaPath(String path) {
        // Null or empty input becomes the empty string, and no decryption is tried.
        if (StringUtils.isEmpty(path)) {
                path = "";
                return path;
        }
        // The extension check ignores case, so "clip.MP4" is returned unchanged. Any other suffix,
        // or none at all, goes to decryption.
        if (path.toLowerCase().endsWith(".mp4") || path.toLowerCase().endsWith(".jpg")
                || path.toLowerCase().endsWith(".jpeg") || path.toLowerCase().endsWith(".png")) return path;
        try {
            // If decryption throws, the stack trace is printed and the input string is returned as
            // it was.
            path = DesUtil.decrypt(path, ConstantKey.getKeyDes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A decryption that gives null or empty is turned into the empty string.
        if (StringUtils.isEmpty(path)) {
            path = "";
        }
        return path;
    }

    /**
     * The chat partner is the message's master; when there is none, nothing happens.
     */
    public static void startChat(final Context context, final POMessage chatMessage) {
        if (chatMessage.getMaster() == null) {
            return;
        }
        // If the chat is already unlocked or costs 0 to unlock, the chat opens at once with no
        // payment.
        if (chatMessage.getMaster().isUnlock()) {
            context.startActivity(PrivateChatActivity.newIntent(context, chatMessage.getMaster().getUid()));
        } else if (chatMessage.getMaster().getUnlockChatAmount() == 0) {
            context.startActivity(PrivateChatActivity.newIntent(context, chatMessage.getMaster().getUid()));
        } else {
            ((BaseFragmentActivity) context).getAlertDialog().setMessage("是否花费" +
                    chatMessage.getMaster().getUnlockChatAmount() + "星钻解锁私信")
                    .setNegativeButton(context.getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(context.getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                @Override
                public void onSuccess(Dialog dialog) {
                    dialog.dismiss();
                    // Goes no further unless the balance check passes; the check is given the
                    // activity.
                    if (PayUtils.checkDiamondBalanceDialog((BaseFragmentActivity) context,
                            chatMessage.getMaster().getUnlockChatAmount())) {
                        PayUtils.unlockWork(chatMessage.getMaster().getUid(), new UnLockCallback() {
                            @Override
                            public void onUnlockResult(boolean issuccess, String error, POUnLockResult poUnLockResult) {
                                // On failure or a null result, nothing further happens.
                                if (issuccess && poUnLockResult != null) {
                                    // The member's diamond balance is replaced with the figure
                                    // returned after payment.
                                    POMember.getInstance().updateDiamond(poUnLockResult.getDiamond());
                                    // Checked again because the master is read once more after the
                                    // asynchronous unlock.
                                    if (chatMessage.getMaster() == null) {
                                        return;
                                    }
                                    // Stores the master's login record in the login cache.
                                    LoginCache.upsertLogin(chatMessage.getMaster().getPoLogin());
                                    String imsg = "我刚刚解锁了私信，一起来聊会吧~";
                                    String imgExtra = new Gson().toJson(new POMessageMedia(1));
                                    // Sends a fixed opening text, with a JSON media extra built
                                    // from POMessageMedia(1), to the master before opening the
                                    // chat.
                                    RongMessageManager.getInstance().sendMessage(chatMessage.getMaster().getUid(), imsg, imgExtra);
                                    context.startActivity(PrivateChatActivity.newIntent(context, chatMessage.getMaster().getUid()));
                                }
                            }
                        });
                    }
                }
            }).show();
        }

    }

    /**
     * Unlike a plain centre crop, this always scales by scaleX on both axes. The image fills the
     * width exactly and is centred vertically, cropped top and bottom when it is taller than the
     * view.
     */
    public static class CenterCropScaleType extends ScalingUtils.AbstractScaleType {
        public static final ScalingUtils.ScaleType INSTANCE = new CenterCropScaleType();

        @Override
        public void getTransformImpl(Matrix outTransform, Rect parentRect, int childWidth, int childHeight, float focusX, float focusY, float scaleX, float scaleY) {
            float dx = parentRect.left;
            // Example: a parent of 1000×1000 at the origin and a child of 500×400 give scaleX 2.0.
            // The scaled height is 800, so dy = (1000 − 800) × 0.5 = 100 and the image moves 100
            // down.
            float dy = parentRect.top + ((parentRect.height() - (childHeight * scaleX)) * 0.5f);
            outTransform.setScale(scaleX, scaleX);
            // Adding 0.5 and casting to int rounds offsets that are not negative to whole pixels.
            outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        }
    }
}
