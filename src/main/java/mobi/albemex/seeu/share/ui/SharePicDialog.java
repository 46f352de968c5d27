/*
 * Building the dialog decodes the base64 argument into a bitmap, and the view tree is made in
 * code: the picture fills the space above a row of three equal buttons. A share tap checks the
 * picture, then that WeChat is installed, then writes the bitmap to a file once and reuses that
 * path for later taps, before handing it to ShareHelper and closing. Any failure along that path
 * shows a toast and leaves the dialog open.
 */
package mobi.albemex.seeu.share.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppInstallChecker;
import unnamed.FileUtils;
import unnamed.ShareHelper;
import unnamed.ToastUtil;

/**
 * Shows a share picture the server rendered (a base64 PNG) and sends it, as an image, to a WeChat
 * friend or to Moments. The picture is written to the share folder first, because WeChat takes
 * the file.
 */
public class SharePicDialog extends DialogFragment {

    private static final String ARG_PICTURE = "pictureBase64";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private Bitmap picture;
    private String picturePath;

    public static SharePicDialog newInstance(String pngBase64) {
        SharePicDialog dialog = new SharePicDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PICTURE, pngBase64);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * show() after the host has saved its state throws, so the call is skipped when the manager is
     * missing or already saved, and the dialog does not appear.
     */
    public void showDialog(FragmentManager manager, String tag) {
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments or a bad string leave picture null; the dialog still opens with an
        // empty image, and share() refuses.
        picture = decode(getArguments() == null ? null : getArguments().getString(ARG_PICTURE));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent());
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private View buildContent() {
        float density = getResources().getDisplayMetrics().density;
        // 12 dp in pixels, e.g. density 3.0 gives 36 px.
        int pad = Math.round(12 * density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        ImageView image = new ImageView(getActivity());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (picture != null) {
            image.setImageBitmap(picture);
        }
        // Zero height with weight 1 lets the image fill whatever the button row leaves.
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button("微信好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(false);
            }
        }), weight());
        buttons.addView(button("朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(true);
            }
        }), weight());
        buttons.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        }), weight());
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView view = new TextView(getActivity());
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    private static LinearLayout.LayoutParams weight() {
        // Width 0 with weight 1 gives each of the three buttons a third of the row.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    private void share(boolean moments) {
        if (picture == null) {
            ToastUtil.show("加载失败，请重试");
            return;
        }
        if (!AppInstallChecker.isInstalled(WECHAT_PACKAGE)) {
            ToastUtil.show("未安装微信");
            return;
        }
        // The saved path is cached, so sharing again from the same dialog reuses the file instead
        // of writing it twice.
        if (TextUtils.isEmpty(picturePath)) {
            picturePath = FileUtils.saveBitmap(picture, FileUtils.getShareDir(), "share_pic");
        }
        if (TextUtils.isEmpty(picturePath)) {
            ToastUtil.show("图片保存失败");
            return;
        }
        ShareHelper shareHelper = new ShareHelper(getActivity());
        if (moments) {
            shareHelper.shareImageToWeChatTimeline(picturePath);
        } else {
            shareHelper.shareImageToWeChat(picturePath);
        }
        // dismissAllowingStateLoss does not throw if the host has already saved its state, which
        // can happen once another app comes to the front.
        dismissAllowingStateLoss();
    }

    private static Bitmap decode(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null for bytes that are not an image, so both cases give a
            // null picture.
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
