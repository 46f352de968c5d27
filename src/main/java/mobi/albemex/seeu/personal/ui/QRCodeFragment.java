/*
 * Shows a member's profile picture, nickname, ID and a QR code that links to their share page, and
 * offers to share a server-built image of that page. newInstance stores the member in the
 * arguments. initViews reads it back, fills the header views, builds the bottom share dialog,
 * draws the QR code and wires the click listeners. The first tap on the share text fetches the
 * image, decodes it from Base64, saves it to a file and opens the dialog; later taps reuse the
 * saved path. Each dialog row passes that path to ShareHelper and then closes the dialog.
 */
package mobi.albemex.seeu.personal.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POSharePic;
import mobi.albemex.seeu.po.POTalkingData;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;

import unnamed.ApiConfig;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.DialogUtils;
import unnamed.ShareHelper;
import unnamed.FileUtils;
import unnamed.AppInstallChecker;
import unnamed.QrCodeEncoder;
import unnamed.ImageLoader;
import unnamed.ToastUtil;
import unnamed.QrEncodeException;

public class QRCodeFragment extends BaseFragment {

    /**
     * Set from the arguments in initViews; loadQrCode and requestShareImage both read its uid, so
     * the fragment needs the argument that newInstance stores.
     */
    private POMember member;
    @BindView(R.id.qrcode_user_iv)
    ImageView mUserQrcodeIv;

    @BindView(R.id.qrcode_user_head)
    SimpleDraweeView mUserHead;

    @BindView(R.id.share_tv)
    TextView mShareTv;

    @BindView(R.id.qrcode_user_name)
    TextView mUserNameTv;
    @BindView(R.id.qrcode_user_id)
    TextView mUserIdTv;

    @BindView(R.id.activity_video_player_progressBar)
    RelativeLayout mLoading;

    /**
     * Path of the saved share image, empty or null until requestShareImage saves one. Its value
     * decides whether a share tap fetches the image or just opens the dialog.
     */
    private String shareImagePath;
    private Dialog shareDialog;
    private View shareView;
    private LayoutInflater inflater2;
    private LinearLayout momentLayout;
    private LinearLayout wechatLayout;
    private LinearLayout sinaLayout;
    private TextView cancelView;
    private ShareHelper shareHelper;

    public static QRCodeFragment newInstance(POMember member) {
        QRCodeFragment fragment = new QRCodeFragment();
        Bundle args = new Bundle();
        // The key "poMember" is the same one initViews reads back with getSerializable.
        args.putSerializable("poMember", member);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qrcode;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        shareHelper = new ShareHelper(getActivity());

        if (bundle != null) {
            member = (POMember) bundle.getSerializable("poMember");
            ImageLoader.displayImage(mUserHead, ImageLoader.toUri(member.getProfileImg()));
            SpannableString userName = new SpannableString(member.getNickName() + " ");
            mUserNameTv.setText(userName);
            // The label joins "ID", a full-width colon and the member's popular number.
            mUserIdTv.setText("ID\uff1a" + member.getPopularNo());
        }
        inflater2 = LayoutInflater.from(getActivity());
        // Inflated without a parent because this view becomes the dialog's content; the four rows
        // are looked up in it before the dialog is created.
        shareView = inflater2.inflate(R.layout.dialog_qrcode_share, null);
        momentLayout = (LinearLayout) shareView.findViewById(R.id.share_dialog_moment);
        wechatLayout = (LinearLayout) shareView.findViewById(R.id.share_dialog_wechat);
        sinaLayout = (LinearLayout) shareView.findViewById(R.id.share_dialog_sina);
        cancelView = (TextView) shareView.findViewById(R.id.share_dialog_cancel);
        // The dialog is anchored at the bottom of the screen, and the next line lets a touch
        // outside it close it.
        shareDialog = DialogUtils.createMenuDialog(activity, shareView, Gravity.BOTTOM, 0, 0);
        shareDialog.setCanceledOnTouchOutside(true);

        // These two calls come last because loadQrCode reads member and setupListeners needs the
        // dialog rows found above.
        loadQrCode();
        setupListeners();
    }

    private void loadQrCode() {
        // Builds <shareUrl>/share.do?uid=U&id=U, with the member uid used for both values.
        // ScanFragment matches this prefix and takes the uid from the last parameter.
        String url = POConfig.getInstance().getShareUrl() + "/share.do?uid=" + member.getUid() + "&id=" +  member.getUid() ;
        Bitmap qrCode = null;
        try {
            // Encodes a 600 by 600 bitmap and passes the launcher icon as an extra bitmap. On
            // QrEncodeException the stack trace is printed, qrCode stays null and the image view
            // is left unchanged.
            qrCode = QrCodeEncoder.createQrCode(url, 600, 600,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        } catch (QrEncodeException e) {
            e.printStackTrace();
        }
        if (qrCode != null) {
            mUserQrcodeIv.setImageBitmap(qrCode);
        }
    }

    private void setupListeners() {
        mShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty path means the image was already saved, so the dialog opens at once.
                // Otherwise the loading overlay shows until requestShareImage finishes.
                if (!TextUtils.isEmpty(shareImagePath)) {
                    shareDialog.show();
                } else {
                    mLoading.setVisibility(View.VISIBLE);
                    requestShareImage();
                }
            }
        });
        momentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the checked package is not installed, a toast is shown and the dialog stays
                // open.
                boolean installWeChat = AppInstallChecker.isInstalled("com.tencent.mm");
                if (installWeChat) {
                    TCAgent.onEvent(getContext(), POTalkingData._share, POTalkingData.share_wechat_moment);
                    // shareImagePath is non-empty here because the dialog is only shown after a
                    // path has been saved.
                    shareHelper.shareImageToWeChatTimeline(shareImagePath);
                    shareDialog.dismiss();
                } else {
                    ToastUtil.show(getString(R.string.sns_weixin_init));
                }

            }
        });
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean installWeChat = AppInstallChecker.isInstalled("com.tencent.mm");
                if (installWeChat) {
                    TCAgent.onEvent(getContext(), POTalkingData._share, POTalkingData.share_wechat_friend);
                    shareHelper.shareImageToWeChat(shareImagePath);
                    shareDialog.dismiss();
                } else {
                    ToastUtil.show(getString(R.string.sns_weixin_init));
                }
            }
        });
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two rows, this one does no install check; empty strings fill
                // its remaining arguments.
                TCAgent.onEvent(getContext(), POTalkingData._share, POTalkingData.share_weibo);
                shareHelper.shareToWeiboDirect("", "", shareImagePath, "");
                shareDialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Posts the member uid to the share picture endpoint. The PNG in the reply is decoded from
     * Base64 and saved in the share directory under the name "share", and the dialog opens only if
     * saving returned a path.
     */
    private void requestShareImage() {
        Map<String, String> body = new HashMap<>();
        body.put("uid", member.getUid());
        HttpClient.request(ApiConfig.ApiPath.SHARE_PIC_URL, body, POSharePic.class, new HttpCallback() {
            @Override
            public void onComplete(Object object, int userId, String length) {
                POSharePic po = (POSharePic) object;
                try {
                    Bitmap bitmap = decodeBase64Bitmap(po.pngFileEncodeToBase64);
                    File photoDir = FileUtils.getShareDir();
                    // The overlay is hidden on every outcome of the reply: no directory, a failed
                    // decode or an exception. The path stays empty on those, so a later tap on the
                    // share text fetches again.
                    if (photoDir != null && bitmap != null) {
                        mLoading.setVisibility(View.GONE);
                        shareImagePath = FileUtils.saveBitmap(bitmap, photoDir, "share");
                        if (!TextUtils.isEmpty(shareImagePath)) {
                            shareDialog.show();
                        }
                    } else {
                        mLoading.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    mLoading.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onInternError(int returnCode, String cause) {
                mLoading.setVisibility(View.GONE);
                // onInternError hides the overlay and shows a failure toast. shareImagePath is not
                // set, so the next tap requests the image again.
                ToastUtil.show("获取分享图片失败");
            }
        });
    }

    /**
     * Decodes the text with Base64.DEFAULT and builds a Bitmap from the bytes. Any exception
     * thrown inside is printed and null is returned. Null also comes back when BitmapFactory
     * cannot read the bytes as an image.
     */
    public static Bitmap decodeBase64Bitmap(String baseString) throws Exception {
        Bitmap bitmap = null;
        try {
            byte[] data = Base64.decode(baseString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
