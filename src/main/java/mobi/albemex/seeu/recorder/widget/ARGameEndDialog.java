/*
 * Shows the end-of-game result screen over the recording preview as a full-screen, transparent,
 * undimmed dialog, and handles its share, copy-link, save-video and close buttons. The constructor
 * inflates the layout and binds the views before any setter can run. Callers then fill in the
 * score, gold, item-count and percentage setters, and must set the public gameEnd and videoPath
 * fields before the share and save buttons are used. Share taps log an analytics event and pass
 * the title, description and URL from gameEnd to ShareHelper, while saving copies videoPath into
 * the external storage Movies folder.
 */
package mobi.albemex.seeu.recorder.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POARGameEnd;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.recorder.ui.RecordPreviewActivity;

import unnamed.AppInstallChecker;
import unnamed.DrawableUtils;
import unnamed.FileUtils;
import unnamed.ShareHelper;
import unnamed.ToastUtil;

public class ARGameEndDialog extends Dialog{

    private Context context;

    @BindView(R.id.tv_game_score)
    TextView mTVGameScore;//游戏成绩

    @BindView(R.id.tv_game_gold)
    TextView mTVGameGold;

    @BindView(R.id.parentView)
    View rootView;

    @BindView(R.id.tv_game_percentage)
    TextView mTVGamePercentage;

    private final String tag = "RecorderEditMoneyPopwindow";

    @BindView(R.id.tv_ice_cream_count)
    TextView mTVIceCreamCount;
    @BindView(R.id.tv_dog_food_count)
    TextView mTVDogFoodCount;

    @BindView(R.id.tv_milk_count)
    TextView mTVMilkCount;

    @BindView(R.id.tv_bone_count)
    TextView mTVBoneCount;

    @BindView(R.id.tv_hamburger_count)
    TextView mTVHamburgerCount;

    @BindView(R.id.tv_harm_count)
    TextView mTVHarmCount;

    @BindView(R.id.tv_red_packet_count)
    TextView mTVRedPacketCount;

    @BindView(R.id.tv_corn_count)
    TextView mTVCornCount;

    ShareHelper shareHelper;

    /**
     * Supplies the share title, description and URL. The copy case checks it for null; the three
     * share cases read it directly.
     */
    public POARGameEnd gameEnd;

    /**
     * Source file for the save button; while it is null, a save tap does nothing.
     */
    public String videoPath;

    public ARGameEndDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        // The content view must be set before initView, because binding looks up views inside this
        // layout.
        setContentView(R.layout.dialog_argame_end);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // A dim amount of 0 keeps whatever is behind the dialog fully visible.
        getWindow().setDimAmount(0f);
        shareHelper = new ShareHelper(context);

        initView();
    }

    private void initView() {
        // Binding must come first: setGoldCount and the percentage text below write to fields that
        // stay null until this call fills them.
        ButterKnife.bind(this);

        // Starts with a gold count of 40 until a caller passes another value through setGoldCount.
        setGoldCount(40);

        // Placeholder text in grey, shown until showLoseText replaces it with the coloured
        // percentage line.
        mTVGamePercentage.setText("成功分享可获得1次游戏机会");
        mTVGamePercentage.setTextColor(context.getResources().getColor(R.color.color_b2b2b2));
    }


    @OnClick({R.id.iv_close, R.id.tv_save_video, R.id.iv_wechat, R.id.iv_wechat_circle, R.id.iv_weibo, R.id.iv_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wechat:
                TCAgent.onEvent(getContext(), POTalkingData._share, POTalkingData.share_wechat_friend);
                // WeChat sharing is attempted only when that package is installed; otherwise a
                // toast built from a string resource is shown.
                if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                    shareHelper.shareToWeChat(gameEnd.shareTitle, gameEnd.shareDesc, "", gameEnd.shareUrl);
                } else {
                    ToastUtil.show(context.getString(R.string.sns_weixin_init));
                }
                break;
            case R.id.iv_wechat_circle:
                TCAgent.onEvent(getContext(), POTalkingData._share, POTalkingData.share_wechat_moment);
                if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                    shareHelper.shareToWeChatTimeline(gameEnd.shareTitle, gameEnd.shareDesc, "", gameEnd.shareUrl);
                } else {
                    ToastUtil.show(context.getString(R.string.sns_weixin_init));
                }
                break;
            case R.id.iv_weibo:
                TCAgent.onEvent(getContext(), POTalkingData._share, POTalkingData.share_weibo);
                // Weibo sharing has no install check and goes straight to ShareHelper.
                shareHelper.shareToWeibo(gameEnd.shareTitle, gameEnd.shareDesc, "", gameEnd.shareUrl);
                break;
            case R.id.iv_copy:
                // Copying needs a non-empty share URL; otherwise the tap is silent and no
                // analytics event is sent.
                if (gameEnd != null && !TextUtils.isEmpty(gameEnd.shareUrl)) {
                    TCAgent.onEvent(getContext(), POTalkingData._share, POTalkingData.share_copyurl);
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", gameEnd.shareUrl));
                    ToastUtil.show("复制成功！");
                }
                break;
            case R.id.tv_save_video:
                if (videoPath != null) {
                    // Naming the file after the current time in milliseconds keeps repeated saves
                    // from overwriting one another unless two happen in the same millisecond.
                    String name = System.currentTimeMillis() + ".mp4";
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Movies";
                    File dirFile = new File(path);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    path = path + "/" + name;
                    // copyFile reports success as a boolean. The scanner broadcast below is sent
                    // whether or not the copy succeeded.
                    boolean a = FileUtils.copyFile(videoPath, path);
                    // let the media scanner pick up the saved file
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                    if (a) {
                        // The substring cuts the path at its last slash, so the toast names the
                        // Movies directory rather than the file.
                        ToastUtil.show("保存成功，请查看" + path.substring(0, path.lastIndexOf("/")) + "文件夹");
                    } else {
                        ToastUtil.show("保存失败，请查看手机存储权限");
                    }
                }
                break;
            case R.id.iv_close:
                // Closing is delegated to the hosting preview activity. With any other context
                // this tap does nothing, and the dialog does not dismiss itself here.
                if (context instanceof RecordPreviewActivity) {
                    ((RecordPreviewActivity) context).closePreview();
                }

                break;
        }
    }

    /**
     * Formats the gold message and colours only the number. The fixed text before the placeholder
     * is 9 characters long, so the span starts at index 9 and runs for the number's digit count:
     * for 40 it covers indices 9 up to 11 exclusive, which is the text "40".
     */
    public void setGoldCount(int goldCount) {
        SpannableString spannableString = new SpannableString(String.format("你在本局游戏中获得%s个金币", String.valueOf(goldCount)));
        spannableString.setSpan(new ForegroundColorSpan(DrawableUtils.getColor(context, R.color.color_fff044)), 9, 9 + String.valueOf(goldCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTVGameGold.setText(spannableString);

    }

    /**
     * Percentage text stored by setLosePercentage and read only when showLoseText runs.
     */
    String losePercentage;

    public void setLosePercentage(String losePercentage) {
        this.losePercentage = losePercentage;
    }

    /**
     * Call setLosePercentage first, or the concatenation inserts "null". The prefix is 4
     * characters, and the span length adds 1 for the percent sign, so for "85" it colours indices
     * 4 up to 7 exclusive, which is the text "85%".
     */
    public void showLoseText() {
        SpannableString spannableString = new SpannableString("你击败了" + losePercentage + "%的玩家去炫耀一下");
        spannableString.setSpan(new ForegroundColorSpan(DrawableUtils.getColor(context, R.color.color_fce111)), 4, 4 + String.valueOf(losePercentage).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTVGamePercentage.setText(spannableString);
    }

    public void setScore(int score) {
        // The score is shown followed by a fixed suffix character; for example, 120 becomes 120
        // with that suffix.
        mTVGameScore.setText(score + "分");
    }

    public void setRedPacketCount(int count) {
        mTVRedPacketCount.setText(formatCount(count));
    }

    public void setCornCount(int cornCount) {
        mTVCornCount.setText(formatCount(cornCount));
    }

    public void setMilkCount(int milkCount) {
        mTVMilkCount.setText(formatCount(milkCount));
    }

    public void setDogFoodCount(int dogFoodCount) {
        mTVDogFoodCount.setText(formatCount(dogFoodCount));
    }

    public void setIceCreamCount(int iceCreamCount) {
        mTVIceCreamCount.setText(formatCount(iceCreamCount));
    }

    public void setBoneCount(int boneCount) {
        mTVBoneCount.setText(formatCount(boneCount));
    }

    public void setHamburgerCount(int hamburgerCount) {
        mTVHamburgerCount.setText(formatCount(hamburgerCount));
    }

    public void setHarmCount(int harmCount) {
        mTVHarmCount.setText(formatCount(harmCount));
    }

    /**
     * Caps the shown count at 99 and prefixes an x: 5 gives "x5" and 150 gives "x99". Values at or
     * below 99, including negatives, pass through unchanged, so -3 gives "x-3".
     */
    private String formatCount(int count) {
        return "x" + (count > 99 ? 99 : count);
    }


}
