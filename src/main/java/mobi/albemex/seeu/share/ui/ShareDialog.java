/*
 * Shows a bottom-sheet menu for sharing a user profile, a work or an official page, and for acting
 * on it. One of the static factories stores everything in the fragment arguments. onCreateDialog
 * copies those arguments into fields and builds the relative share path. onViewCreated then binds
 * the views and decides which rows and reward tags appear, and onActivityCreated asks the IM
 * client whether the user is blacklisted. Taps go through ShareItemClickListener to the share
 * helper, clipboard, report presenter, blacklist manager, download queue or caller-supplied
 * listeners. Share results come back as bus events, which report the share and close the dialog.
 */
package mobi.albemex.seeu.share.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import com.tendcloud.tenddata.TCAgent;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.Random;

import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.PODownloadData;
import mobi.albemex.seeu.po.POTalkingData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POEventBus;
import tv.privonex.base.po.POMember;

import unnamed.Logger;
import unnamed.FeedbackPresenter;
import unnamed.FollowCallback;
import unnamed.RongMessageManager;
import unnamed.ShareManager;
import unnamed.ShareReporter;
import unnamed.ShareHelper;
import unnamed.BlackListManager;
import unnamed.DownloadQueue;
import unnamed.AppInstallChecker;
import unnamed.EventDispatcher;
import unnamed.DrawableUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 分享菜单
 */
public class ShareDialog extends DialogFragment implements FollowCallback {
    /**
     * Row holding the three share targets; updateMenuVisibility makes it INVISIBLE for the owner's
     * own work, so it keeps its space but cannot be tapped.
     */
    LinearLayout shareLayout;
    TextView cancelText;
    TextView shieldingText;
    TextView titleText;
    TextView titleRightText;
    TextView encryptionText;
    FeedbackPresenter reportPresenter;
    OnPrivacyChangeListener privacyListener;
    ShareHelper shareHelper;
    /**
     * Set by the caller through setDownloadUrl and read only when the download item is tapped; an
     * empty value shows a toast instead of queueing anything.
     */
    String downloadUrl;
    /**
     * Visibility value 0, 1 or 2 shown by updatePrivacyText and cycled by the encryption item; it
     * stays 0 unless setPrivacyState is called.
     */
    int privacyState;
    String headerUrl;
    String uid;
    String wid;
    String shareTitle;
    String shareDesc;
    String shareUrl;
    String nickName;
    int rewardTimes;
    /**
     * 0 when the caller gave no type, which covers every dialog built by newInstance; reportShare
     * replaces 0 with 2 or 3, and initViews treats 1 as enough to show the game reward tag when
     * there is no wid.
     */
    int shareType;
    /**
     * True only for dialogs from newWorkShareInstance; then every share and copy uses shareTitle,
     * shareDesc and shareUrl instead of the configured texts.
     */
    boolean customContent;
    boolean isOfficial;
    /**
     * False hides the second action row in initViews; true only keeps the layout default, and
     * updateMenuVisibility can still hide the row.
     */
    boolean showSecondLayer;
    /**
     * Relative path built in onCreateDialog and appended to the configured share URL whenever no
     * explicit URL applies.
     */
    String sharePath;
    OnDeleteListener deleteListener;
    private ShareManager shareManager;
    private ShareReporter shareTracker;
    /**
     * Must be set through setMenuMode before the view is created, because updateMenuVisibility
     * reads it only once, from onViewCreated.
     */
    private boolean menuMode;
    /**
     * Filled asynchronously by checkBlacklist; it stays false until the IM client answers, so an
     * early tap on the shielding item adds the user to the blacklist.
     */
    private boolean blacklisted;
    /**
     * Used only when isOfficial is true and content is not custom, both for the share target and
     * for the copied link.
     */
    private String officialShareUrl;
    LinearLayout momentLayout;
    LinearLayout momentGroupLayout;
    TextView momentGroupText;
    LinearLayout wechatLayout;
    LinearLayout wechatGroupLayout;
    TextView wechatGroupText;
    LinearLayout sinaLayout;
    LinearLayout sinaGroupLayout;
    TextView sinaGroupText;
    LinearLayout copyLayout;
    LinearLayout shieldingLayout;
    LinearLayout reportLayout;
    LinearLayout secondLayout;
    LinearLayout firstLayout;
    LinearLayout downLayout;
    LinearLayout encryptionLayout;
    LinearLayout deleteLayout;

    /**
     * Official dialog with empty identity fields and isOfficial true, so shares use the configured
     * message title and description, and both shares and copy use officialUrl.
     */
    public static ShareDialog newInstance(String officialUrl) {
        return newInstance("", "", "", "", 0, officialUrl, true);
    }

    /**
     * Profile dialog that is neither official nor custom: titles and descriptions come from the
     * random configured lists, and the link comes from sharePath.
     */
    public static ShareDialog newProfileInstance(String headerUrl, String nickName, String uid, String wid, int rewardTimes) {
        return newInstance(headerUrl, nickName, uid, wid, rewardTimes, "", false);
    }

    /**
     * Writes the same key set for official and profile dialogs. "bool" false selects generated
     * content and "shareSecond" true keeps the second row; no "shareUrl" or "shareType" is
     * written, so those read as null and 0.
     */
    public static ShareDialog newInstance(String headerUrl, String nickName, String uid, String wid, int rewardTimes,
                                          String officialUrl, boolean isOfficial) {
        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("headerUrl", headerUrl);
        bundle.putString("nickName", nickName);
        bundle.putString("uid", uid);
        bundle.putString("wid", wid);
        bundle.putString("title", "");
        bundle.putString("desc", "");
        bundle.putBoolean("bool", false);
        bundle.putBoolean("shareSecond", true);
        bundle.putInt("shareRewardTimes", rewardTimes);
        bundle.putString("officialUrl", officialUrl);
        bundle.putBoolean("isOfficial", isOfficial);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Custom-content dialog. "bool" true makes shares use title, desc and shareUrl. When shareUrl
     * is empty, the link falls back to the configured share URL plus sharePath. shareSecond
     * decides whether the second row may show.
     */
    public static ShareDialog newWorkShareInstance(String headerUrl, String uid, String wid, String title, String desc,
                                                String shareUrl, boolean shareSecond, int shareType) {
        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("headerUrl", headerUrl);
        bundle.putString("nickName", "");
        bundle.putString("uid", uid);
        bundle.putString("wid", wid);
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        bundle.putString("shareUrl", shareUrl);
        bundle.putBoolean("bool", true);
        bundle.putBoolean("shareSecond", shareSecond);
        bundle.putString("officialUrl", "");
        bundle.putBoolean("isOfficial", false);
        bundle.putInt("shareType", shareType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, mobi.albemex.seeu.R.style.ShareDialogStyle);
        // Registration lets onEventMainThread receive share results. It is undone in
        // onDestroyView, so events that arrive after the view is gone are not handled here.
        EventDispatcher.getDefault().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Inflated without attaching to the parent; the dialog window built in onCreateDialog
        // hosts the view.
        return inflater.inflate(mobi.albemex.seeu.R.layout.sharedialog_dialog, group, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Every key read below is written by both newInstance and newWorkShareInstance. The
        // exceptions are "shareUrl", which only the custom path sets, and "shareType", which only
        // the custom path sets, so the user and official paths get the default 0. The "bool" flag
        // marks custom content.
        Bundle arguments = getArguments();
        headerUrl = arguments.getString("headerUrl");
        nickName = arguments.getString("nickName");
        uid = arguments.getString("uid");
        wid = arguments.getString("wid");
        shareTitle = arguments.getString("title");
        shareDesc = arguments.getString("desc");
        shareUrl = arguments.getString("shareUrl");
        customContent = arguments.getBoolean("bool");
        showSecondLayer = arguments.getBoolean("shareSecond");
        // A missing reward count reads as 0. newWorkShareInstance never writes this key, so custom
        // dialogs always get 0 here.
        rewardTimes = arguments.getInt("shareRewardTimes", 0);
        isOfficial = arguments.getBoolean("isOfficial");
        officialShareUrl = arguments.getString("officialUrl");
        shareType = arguments.getInt("shareType");
        // Every field above must be filled before this returns. DialogFragment builds the dialog
        // before onCreateView, so initViews and updateMenuVisibility can rely on them.
        Dialog dialog = super.onCreateDialog(bundle);
        // 去除系统dialog的标题
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // -2 and -1 are the WRAP_CONTENT and MATCH_PARENT layout values, giving a full-width sheet
        // as tall as its content.
        attributes.height = -2;
        attributes.width = -1;
        // A transparent window background means only the inflated layout's own background is
        // drawn; the window then slides with the AnimBottom style.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(mobi.albemex.seeu.R.style.AnimBottom);
        window.setAttributes(attributes);
        // Returning true consumes the key, so the default cancel does not also run; every other
        // key returns false and keeps its normal handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
                // 返回键
                if (keyCode == 4) {
                    ShareDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });
        // With no wid the profile is shared, and the path also carries the current member's id:
        // uid "42" viewed by member "7" gives "/share.do?uid=42&id=7". A wid of "99" gives
        // "/share.do?wid=99".
        if (StringUtils.isEmpty(wid)) {
            sharePath = "/share.do?uid=" + uid + "&id=" + POMember.getInstance().getUid();
        } else {
            sharePath = "/share.do?wid=" + wid;
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The share manager, the tracker and the report presenter are created here, before
        // initViews binds the click listeners that use them.
        shareManager = new ShareManager(getActivity());
        shareTracker = new ShareReporter();
        // The dialog is passed in as the FollowCallback, so the presenter's answer to sendReport
        // arrives in onFollow or onUnfollow.
        reportPresenter = new FeedbackPresenter(this);
        initViews(view);
        updateMenuVisibility();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The query runs after the view exists because its callback writes shieldingText. For
        // official dialogs uid is the empty string.
        checkBlacklist(uid);
    }

    public void initViews(View view) {
        shareHelper = new ShareHelper(getActivity());
        momentLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_moment);
        wechatLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_wechat);
        sinaLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_sina);
        copyLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_copy);
        reportLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_report);
        secondLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_lay_second);
        shieldingLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_shielding);
        downLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_down);
        encryptionLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_encryption);
        firstLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_lay_first);
        deleteLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_del);
        shareLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_lay1);
        momentGroupLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_moment_g_lay);
        momentGroupText = (TextView) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_moment_g_text);
        wechatGroupLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_wechat_g_lay);
        wechatGroupText = (TextView) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_wechat_g_text);
        sinaGroupLayout = (LinearLayout) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_sina_g_lay);
        sinaGroupText = (TextView) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_sina_g_text);
        cancelText = (TextView) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_cancel);
        shieldingText = (TextView) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_shielding_text);
        titleText = (TextView) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_title);
        titleRightText = (TextView) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_title_r);
        encryptionText = (TextView) view.findViewById(mobi.albemex.seeu.R.id.share_dialog_encryption_text);
        // Each item gets its own instance of the same listener, which dispatches on the clicked
        // view's id.
        momentLayout.setOnClickListener(new ShareItemClickListener());
        wechatLayout.setOnClickListener(new ShareItemClickListener());
        sinaLayout.setOnClickListener(new ShareItemClickListener());
        copyLayout.setOnClickListener(new ShareItemClickListener());
        reportLayout.setOnClickListener(new ShareItemClickListener());
        shieldingLayout.setOnClickListener(new ShareItemClickListener());
        downLayout.setOnClickListener(new ShareItemClickListener());
        encryptionLayout.setOnClickListener(new ShareItemClickListener());
        deleteLayout.setOnClickListener(new ShareItemClickListener());
        cancelText.setOnClickListener(new ShareItemClickListener());
        if (!showSecondLayer) {
            secondLayout.setVisibility(View.GONE);
        }
        // The reward tags and the privacy label are only set up when the config and its activity
        // list are loaded. Otherwise the tags keep their layout defaults, and a privacy value set
        // before this point is not shown until setPrivacyState is called again.
        if (POConfig.getInstance() != null && POConfig.getInstance().getActivityList() != null) {
            // The game tag needs the AR game switched on, the member's game-share flag, and either
            // a work id or shareType 1.
            if (POConfig.getInstance().isOPenARGame() && POMember.getInstance().isGameShared()
                    && (!TextUtils.isEmpty(wid) || shareType == 1)) {
                setRewardTags(mobi.albemex.seeu.R.drawable.color_f74c31_3_solid, 0, "\u5403\u7ea2\u5305");
                titleRightText.setVisibility(View.VISIBLE);
                // The tip text embeds the member's remaining game-share count through %d, so its
                // length varies with that number.
                String tip = String.format("\uff08\u5206\u4eab\u53ef\u83b7\u5f97%d\u6b21\u6e38\u620f\u673a\u4f1a\uff0c\u67e5\u770b\u8be6\u60c5\uff09",
                        Integer.valueOf(POMember.getInstance().getGameShareTimes()));
                SpannableString string = new SpannableString(tip);
                // The colour span and the link span both count back from the end. For a
                // 20-character tip, the colour covers indices 15 to 18 and the link covers 16 to
                // 19.
                string.setSpan(new ForegroundColorSpan(DrawableUtils.getColor(getContext(), mobi.albemex.seeu.R.color.color_47bafe)),
                        string.length() - 5, string.length() - 1, 17);
                string.setSpan(new LinkSpan("\u6e38\u620f", POConfig.getInstance().getAR_activityHomeURL()),
                        string.length() - 4, string.length(), 17);
                // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
                titleRightText.setMovementMethod(LinkMovementMethod.getInstance());
                titleRightText.setText(string);
            } else if (!POConfig.getInstance().isOPenARGame()
                    && !TextUtils.isEmpty(POConfig.getInstance().getPointsURL()) && POMember.getInstance().isShared()) {
                titleRightText.setVisibility(View.VISIBLE);
                setRewardTags(mobi.albemex.seeu.R.drawable.color_ffa92e_3_solid, 0,
                        POMember.getInstance().getSharePoints() + "\u79ef\u5206");
                titleRightText.setText("");
                SpannableString string = new SpannableString("\uff08\u4eca\u65e5\u5206\u4eab\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u67e5\u770b\u8be6\u60c5\uff09");
                string.setSpan(new ForegroundColorSpan(DrawableUtils.getColor(getContext(), mobi.albemex.seeu.R.color.color_47bafe)),
                        string.length() - 5, string.length() - 1, 17);
                string.setSpan(new LinkSpan("\u79ef\u5206\u6d3b\u52a8", POConfig.getInstance().getPointsURL()),
                        string.length() - 4, string.length(), 17);
                titleRightText.setMovementMethod(LinkMovementMethod.getInstance());
                titleRightText.setText(string);
            } else {
                // Background 0 leaves the drawables untouched, and 8 is View.GONE, so all three
                // tags disappear with empty text.
                setRewardTags(0, 8, "");
                titleRightText.setVisibility(View.GONE);
            }
            updatePrivacyText(privacyState);
        }
    }

    /**
     * 设置三个分享按钮上的奖励标签，背景为0时不修改背景
     */
    public void setRewardTags(int background, int visibility, String text) {
        if (background != 0) {
            momentGroupLayout.setBackgroundResource(background);
            wechatGroupLayout.setBackgroundResource(background);
            sinaGroupLayout.setBackgroundResource(background);
        }
        // visibility is a View constant, either 0 (VISIBLE) or 8 (GONE) as initViews passes it,
        // and it is applied to all three tag groups alike.
        momentGroupLayout.setVisibility(visibility);
        wechatGroupLayout.setVisibility(visibility);
        sinaGroupLayout.setVisibility(visibility);
        momentGroupText.setText(text);
        wechatGroupText.setText(text);
        sinaGroupText.setText(text);
    }

    public void updateMenuVisibility() {
        // Because && binds tighter than ||, this reads as (own profile) or official dialog or the
        // official user's id. Any of the three hides the whole second row.
        if (POMember.isCurrentUser(uid) && TextUtils.isEmpty(wid) || isOfficial
                || uid.equals(POConfig.getInstance().getOfficial_user_id())) {
            secondLayout.setVisibility(View.GONE);
        } else if (!POMember.isCurrentUser(uid) && TextUtils.isEmpty(wid)) {
            downLayout.setVisibility(View.INVISIBLE);
        } else if (POMember.isCurrentUser(uid) && !TextUtils.isEmpty(wid)) {
            reportLayout.setVisibility(View.GONE);
            shieldingLayout.setVisibility(View.GONE);
            encryptionLayout.setVisibility(View.VISIBLE);
            downLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.INVISIBLE);
        }
        // Menu mode runs after the branches above and overrides them for the first row and the
        // title tip, leaving only the action row with a fixed title.
        if (menuMode) {
            firstLayout.setVisibility(View.GONE);
            titleRightText.setVisibility(View.GONE);
            titleText.setText("\u529f\u80fd\u83dc\u5355");
        }
    }

    @Override
    public void dismiss() {
        // The close is posted 200 ms later on the calling thread's looper. The checks skip it if
        // the fragment has since been detached or its activity is finishing.
        // dismissAllowingStateLoss avoids a crash when this runs after the state was saved.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ShareDialog.this.getContext() != null && !ShareDialog.this.getActivity().isFinishing()
                        && ShareDialog.this.isAdded()) {
                    ShareDialog.this.dismissAllowingStateLoss();
                }
            }
        }, 200L);
    }

    @Override
    public void onFollow(String message) {
        dismiss();
        ToastUtil.show("\u4e3e\u62a5\u6210\u529f\uff01");
    }

    @Override
    public void onUnfollow(String message) {
        ToastUtil.show(message);
        dismiss();
    }

    /**
     * Delivered on the main thread while the dialog is registered. IDs 275, 290, 292 and 294
     * report the share for their platform, toast and close. IDs 291, 293 and 295 only toast,
     * leaving the dialog open so the user can retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(POEventBus bus) {
        switch (bus.getId()) {
            case 275:
                reportShare("weixin");
                ToastUtil.show(mobi.albemex.seeu.R.string.weibosdk_demo_toast_share_success);
                dismiss();
                break;
            case 290:
                reportShare("weibo");
                ToastUtil.show(mobi.albemex.seeu.R.string.weibosdk_demo_toast_share_success);
                dismiss();
                break;
            case 291:
                ToastUtil.show(mobi.albemex.seeu.R.string.weibosdk_demo_toast_share_failed);
                break;
            case 292:
                reportShare("qq");
                ToastUtil.show(mobi.albemex.seeu.R.string.weibosdk_demo_toast_share_success);
                dismiss();
                break;
            case 293:
                ToastUtil.show(mobi.albemex.seeu.R.string.weibosdk_demo_toast_share_failed);
                break;
            case 294:
                reportShare("qzone");
                ToastUtil.show(mobi.albemex.seeu.R.string.weibosdk_demo_toast_share_success);
                dismiss();
                break;
            case 295:
                ToastUtil.show(mobi.albemex.seeu.R.string.weibosdk_demo_toast_share_failed);
                break;
            default:
                break;
        }
    }

    /**
     * 上报分享结果，未指定类型时按是否有作品区分个人主页分享和作品分享
     */
    public void reportShare(String platform) {
        // Only an unset type is derived. No wid means a profile share: type 2 with wid set to uid,
        // so the tracker gets the user id as the item id. Otherwise the type is 3. A type passed
        // to newWorkShareInstance is sent unchanged.
        if (shareType == 0) {
            if (TextUtils.isEmpty(wid)) {
                shareType = 2;
                wid = uid;
            } else {
                shareType = 3;
            }
        }
        shareTracker.reportShare(wid, platform, shareType);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops share results from reaching a dialog whose views are gone.
        super.onDestroyView();
        EventDispatcher.getDefault().unregister(this);
    }

    /**
     * Falls back to the app name when the configured title list is null or empty. Otherwise a
     * fresh Random picks an index below the list size, so repeated shares can get different
     * titles.
     */
    public String getShareTitle() {
        String string;
        if (POConfig.getInstance().getShareTitle() == null || POConfig.getInstance().getShareTitle().isEmpty()) {
            string = getString(mobi.albemex.seeu.R.string.app_name);
        } else {
            // A random entry from the configured titles is chosen on each call. "%nickname%" is
            // replaced with nickName, which is empty for official and custom dialogs.
            int nextInt = new Random().nextInt(POConfig.getInstance().getShareTitle().size());
            string = POConfig.getInstance().getShareTitle().get(nextInt).replace("%nickname%", nickName);
        }
        return string;
    }

    public String getWechatDesc() {
        String string;
        if (POConfig.getInstance().getShareWx() == null || POConfig.getInstance().getShareWx().isEmpty()) {
            string = getString(mobi.albemex.seeu.R.string.app_name);
        } else {
            // A random configured entry is picked, falling back to the app name when the list is
            // null or empty.
            int nextInt = new Random().nextInt(POConfig.getInstance().getShareWx().size());
            string = POConfig.getInstance().getShareWx().get(nextInt);
        }
        return string;
    }

    /**
     * Same selection as getWechatDesc, but from the timeline description list, and used only by
     * the timeline share of a non-official, non-custom dialog.
     */
    public String getMomentDesc() {
        String string;
        if (POConfig.getInstance().getShareWxPyq() == null || POConfig.getInstance().getShareWxPyq().isEmpty()) {
            string = getString(mobi.albemex.seeu.R.string.app_name);
        } else {
            int nextInt = new Random().nextInt(POConfig.getInstance().getShareWxPyq().size());
            string = POConfig.getInstance().getShareWxPyq().get(nextInt);
        }
        return string;
    }

    /**
     * Same selection from the Weibo list, used only by the Weibo share of a non-official,
     * non-custom dialog.
     */
    public String getWeiboDesc() {
        String string;
        if (POConfig.getInstance().getShareWeibo() == null || POConfig.getInstance().getShareWeibo().isEmpty()) {
            string = getString(mobi.albemex.seeu.R.string.app_name);
        } else {
            int nextInt = new Random().nextInt(POConfig.getInstance().getShareWeibo().size());
            string = POConfig.getInstance().getShareWeibo().get(nextInt);
        }
        return string;
    }

    /**
     * The callback sets both the flag and the shielding label, so the label always matches what a
     * tap will do. On error, only the log is written, and the item keeps its layout text with
     * blacklisted still false.
     */
    private void checkBlacklist(String userId) {
        RongMessageManager.getInstance().getBlacklistStatus(userId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus status) {
                if (status == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    ShareDialog.this.blacklisted = true;
                    ShareDialog.this.shieldingText.setText("\u53d6\u6d88\u62c9\u9ed1");
                } else {
                    ShareDialog.this.blacklisted = false;
                    ShareDialog.this.shieldingText.setText("\u62c9\u9ed1");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                Logger.e("RongIMClient", code.toString());
            }
        });
    }

    /**
     * Read only when the delete item is tapped; without it, that tap shows a toast and closes the
     * dialog.
     */
    public void setDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Needed before the download item is tapped; its file extension decides the target folder.
     */
    public void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    /**
     * Before the view exists, only the field is stored, and initViews shows it if the config is
     * loaded. After that, the label updates at once.
     */
    public void setPrivacyState(int privacy) {
        privacyState = privacy;
        if (encryptionText != null) {
            updatePrivacyText(privacy);
        }
    }

    public void setPrivacyListener(OnPrivacyChangeListener listener) {
        privacyListener = listener;
    }

    /**
     * Values other than 0, 1 and 2 leave the label as it was.
     */
    private void updatePrivacyText(int privacy) {
        switch (privacy) {
            case 0:
                encryptionText.setText("\u516c\u5f00");
                break;
            case 1:
                encryptionText.setText("\u597d\u53cb\u53ef\u89c1");
                break;
            case 2:
                encryptionText.setText("\u81ea\u5df1\u53ef\u89c1");
                break;
            default:
                break;
        }
    }

    /**
     * Has no effect once the view has been created, since updateMenuVisibility is not called
     * again.
     */
    public void setMenuMode(boolean menuMode) {
        this.menuMode = menuMode;
    }

    /**
     * Link inside the reward tip that opens the given URL with the given title in the app's web
     * view activity.
     */
    class LinkSpan extends ClickableSpan {
        private String url;
        private String title;

        public LinkSpan(String title, String url) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Only the underline is turned off. The super method is not called, so the link colour
            // comes from the separate ForegroundColorSpan laid over the tip's tail.
            paint.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            ShareDialog.this.getContext()
                    .startActivity(OneWebViewActivity.getCollingIntent(ShareDialog.this.getContext(), title, url));
        }
    }

    /**
     * Called after each tap on the privacy item, with the work id and the state it has just moved
     * to.
     */
    public interface OnPrivacyChangeListener {
        void onPrivacyChanged(String wid, int privacy);
    }

    /**
     * Called with the work id; the dialog closes right after, whether or not a listener is set.
     */
    public interface OnDeleteListener {
        void onDelete(String wid);
    }

    /**
     * 分享item点击事件
     */
    class ShareItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Each case records an analytics event before acting. Share cases pick one of three
            // content sources: official config texts with officialShareUrl, random config texts
            // with the config URL plus sharePath, or the caller's custom title, description and
            // URL.
            switch (view.getId()) {
                case mobi.albemex.seeu.R.id.share_dialog_moment:
                    // The WeChat client package must be installed, or only a toast is shown and
                    // nothing is recorded. The dialog stays open in both cases until a bus event
                    // or another tap closes it.
                    if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                        TCAgent.onEvent(ShareDialog.this.getContext(), POTalkingData._share,
                                POTalkingData.share_wechat_moment);
                        // Order matters: custom content wins over isOfficial, and only non-custom
                        // dialogs check the official flag.
                        if (!ShareDialog.this.customContent) {
                            if (ShareDialog.this.isOfficial) {
                                ShareDialog.this.shareHelper.shareToWeChatTimeline(POConfig.getInstance().getShareMsgTitle(),
                                        POConfig.getInstance().getShareMsgDesc(), ShareDialog.this.headerUrl,
                                        ShareDialog.this.officialShareUrl);
                                break;
                            }
                            ShareDialog.this.shareHelper.shareToWeChatTimeline(ShareDialog.this.getShareTitle(),
                                    ShareDialog.this.getMomentDesc(), ShareDialog.this.headerUrl,
                                    POConfig.getInstance().getShareUrl() + ShareDialog.this.sharePath);
                            break;
                        }
                        ShareDialog.this.shareHelper.shareToWeChatTimeline(ShareDialog.this.shareTitle, ShareDialog.this.shareDesc,
                                ShareDialog.this.headerUrl,
                                StringUtils.isEmpty(ShareDialog.this.shareUrl)
                                        ? POConfig.getInstance().getShareUrl() + ShareDialog.this.sharePath
                                        : ShareDialog.this.shareUrl);
                        break;
                    }
                    ToastUtil.show(ShareDialog.this.getString(mobi.albemex.seeu.R.string.sns_weixin_init));
                    break;
                case mobi.albemex.seeu.R.id.share_dialog_wechat:
                    if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                        TCAgent.onEvent(ShareDialog.this.getContext(), POTalkingData._share,
                                POTalkingData.share_wechat_friend);
                        if (!ShareDialog.this.customContent) {
                            if (ShareDialog.this.isOfficial) {
                                ShareDialog.this.shareHelper.shareToWeChat(POConfig.getInstance().getShareMsgTitle(),
                                        POConfig.getInstance().getShareMsgDesc(), ShareDialog.this.headerUrl,
                                        ShareDialog.this.officialShareUrl);
                                break;
                            }
                            ShareDialog.this.shareHelper.shareToWeChat(ShareDialog.this.getShareTitle(),
                                    ShareDialog.this.getWechatDesc(), ShareDialog.this.headerUrl,
                                    POConfig.getInstance().getShareUrl() + ShareDialog.this.sharePath);
                            break;
                        }
                        ShareDialog.this.shareHelper.shareToWeChat(ShareDialog.this.shareTitle, ShareDialog.this.shareDesc,
                                ShareDialog.this.headerUrl,
                                StringUtils.isEmpty(ShareDialog.this.shareUrl)
                                        ? POConfig.getInstance().getShareUrl() + ShareDialog.this.sharePath
                                        : ShareDialog.this.shareUrl);
                        break;
                    }
                    ToastUtil.show(ShareDialog.this.getString(mobi.albemex.seeu.R.string.sns_weixin_init));
                    break;
                // Unlike the two WeChat items, there is no install check here; the helper is
                // called directly.
                case mobi.albemex.seeu.R.id.share_dialog_sina:
                    TCAgent.onEvent(ShareDialog.this.getContext(), POTalkingData._share, POTalkingData.share_weibo);
                    if (!ShareDialog.this.customContent) {
                        if (ShareDialog.this.isOfficial) {
                            ShareDialog.this.shareHelper.shareToWeibo(POConfig.getInstance().getShareMsgTitle(),
                                    POConfig.getInstance().getShareMsgDesc(), ShareDialog.this.headerUrl,
                                    ShareDialog.this.officialShareUrl);
                            break;
                        }
                        ShareDialog.this.shareHelper.shareToWeibo(ShareDialog.this.getShareTitle(),
                                ShareDialog.this.getWeiboDesc(), ShareDialog.this.headerUrl,
                                POConfig.getInstance().getShareUrl() + ShareDialog.this.sharePath);
                        break;
                    }
                    ShareDialog.this.shareHelper.shareToWeibo(ShareDialog.this.shareTitle, ShareDialog.this.shareDesc,
                            ShareDialog.this.headerUrl,
                            StringUtils.isEmpty(ShareDialog.this.shareUrl)
                                    ? POConfig.getInstance().getShareUrl() + ShareDialog.this.sharePath
                                    : ShareDialog.this.shareUrl);
                    break;
                case mobi.albemex.seeu.R.id.share_dialog_cancel:
                    ShareDialog.this.dismiss();
                    break;
                case mobi.albemex.seeu.R.id.share_dialog_copy:
                    // The nested ternary copies officialShareUrl for official dialogs, the config
                    // URL plus sharePath for generated ones, and for custom dialogs shareUrl or
                    // that same fallback when shareUrl is empty.
                    TCAgent.onEvent(ShareDialog.this.getContext(), POTalkingData._share, POTalkingData.share_copyurl);
                    ((ClipboardManager) ShareDialog.this.getActivity().getSystemService("clipboard"))
                            .setPrimaryClip(!ShareDialog.this.customContent
                                    ? ShareDialog.this.isOfficial
                                    ? ClipData.newPlainText("Label", ShareDialog.this.officialShareUrl)
                                    : ClipData.newPlainText("Label",
                                    POConfig.getInstance().getShareUrl() + ShareDialog.this.sharePath)
                                    : ClipData.newPlainText("Label",
                                    StringUtils.isEmpty(ShareDialog.this.shareUrl)
                                            ? POConfig.getInstance().getShareUrl() + ShareDialog.this.sharePath
                                            : ShareDialog.this.shareUrl));
                    ToastUtil.show("\u590d\u5236\u6210\u529f\uff01");
                    ShareDialog.this.dismiss();
                    break;
                case mobi.albemex.seeu.R.id.share_dialog_report:
                    // The analytics category depends on whether a work is shown; the report itself
                    // is always sent against uid.
                    if (TextUtils.isEmpty(ShareDialog.this.wid)) {
                        TCAgent.onEvent(ShareDialog.this.getContext(), POTalkingData._other, POTalkingData.other_report);
                    } else {
                        TCAgent.onEvent(ShareDialog.this.getContext(), POTalkingData._share, POTalkingData.share_report);
                    }
                    // The item is disabled right away so repeated taps cannot send duplicate
                    // reports. The result arrives in onFollow or onUnfollow, and both
                    // close the dialog.
                    ShareDialog.this.reportPresenter.sendReport(ShareDialog.this.uid);
                    ShareDialog.this.reportLayout.setEnabled(false);
                    break;
                case mobi.albemex.seeu.R.id.share_dialog_shielding:
                    if (TextUtils.isEmpty(ShareDialog.this.wid)) {
                        TCAgent.onEvent(ShareDialog.this.getContext(), POTalkingData._other,
                                POTalkingData.other_defriend);
                    } else {
                        TCAgent.onEvent(ShareDialog.this.getContext(), POTalkingData._share,
                                POTalkingData.share_defriend);
                    }
                    // The blacklist state from checkBlacklist decides between removing and adding;
                    // both outcomes toast and close. The success toast is skipped when the
                    // fragment is no longer added.
                    if (ShareDialog.this.blacklisted) {
                        BlackListManager.removeFromBlacklist(ShareDialog.this.uid, new BlackListManager.BlackListCallback() {
                            @Override
                            public void onSuccess() {
                                if (ShareDialog.this.isAdded()) {
                                    ToastUtil.show(ShareDialog.this.getActivity().getResources()
                                            .getString(mobi.albemex.seeu.R.string.remove_blacklist));
                                }
                                ShareDialog.this.dismiss();
                            }

                            @Override
                            public void onFailure(String message) {
                                ToastUtil.show(message);
                                ShareDialog.this.dismiss();
                            }
                        });
                    } else {
                        BlackListManager.addToBlacklist(ShareDialog.this.uid, new BlackListManager.BlackListCallback() {
                            @Override
                            public void onSuccess() {
                                if (ShareDialog.this.isAdded()) {
                                    ToastUtil.show(ShareDialog.this.getActivity().getResources()
                                            .getString(mobi.albemex.seeu.R.string.joined_the_blacklist));
                                }
                                ShareDialog.this.dismiss();
                            }

                            @Override
                            public void onFailure(String message) {
                                ToastUtil.show(message);
                                ShareDialog.this.dismiss();
                            }
                        });
                    }
                    // Disabled right after the request so a second tap cannot start another
                    // blacklist change while the first is pending.
                    ShareDialog.this.shieldingLayout.setEnabled(false);
                    break;
                case mobi.albemex.seeu.R.id.share_dialog_down:
                    TCAgent.onEvent(ShareDialog.this.getContext(), POTalkingData._share, POTalkingData.share_save);
                    if (!TextUtils.isEmpty(ShareDialog.this.downloadUrl)) {
                        // The extension runs from the last "." to the end of the URL path, ignoring
                        // any query or fragment, so "a/b.mp4?x=1" gives ".mp4". Videos go to Movies
                        // and images to Pictures, named by the current millisecond time. Only the
                        // top-level folder is created, with mkdir.
                        String path = ShareDialog.this.downloadUrl.split("[?#]")[0];
                        // With no dot, lastIndexOf gives -1 and max turns it into 0, so the whole
                        // path becomes the extension and falls through to the unsupported-format
                        // toast.
                        String extension = path.substring(Math.max(path.lastIndexOf("."), 0));
                        String savePath = null;
                        if (extension.equals(".mp4")) {
                            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                    + "Movies";
                            File file = new File(dir);
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            savePath = dir + "/" + System.currentTimeMillis() + ".mp4";
                        } else if (extension.equals(".jpg") || extension.equals(".jpeg")) {
                            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                    + "Pictures";
                            File file = new File(dir);
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            savePath = dir + "/" + System.currentTimeMillis() + ".jpg";
                        }
                        if (savePath != null) {
                            // The download is only queued here; the dialog closes at once, without
                            // waiting for the download.
                            PODownloadData data = new PODownloadData(ShareDialog.this.downloadUrl, savePath, 100);
                            DownloadQueue.getInstance().add(data);
                        } else {
                            ToastUtil.show("\u4e0d\u652f\u6301\u7684\u6587\u4ef6\u683c\u5f0f");
                        }
                    } else {
                        ToastUtil.show("\u7f3a\u5c11\u4f5c\u54c1\u5730\u5740");
                    }
                    // Runs after every outcome: queued, unsupported format or missing URL.
                    ShareDialog.this.dismiss();
                    break;
                case mobi.albemex.seeu.R.id.share_dialog_encryption:
                    TCAgent.onEvent(ShareDialog.this.getContext(), POTalkingData._share, POTalkingData.share_open);
                    // Without a listener, the tap only records the event; the state and label stay
                    // unchanged.
                    if (ShareDialog.this.privacyListener != null) {
                        // 公开 -> 好友可见 -> 自己可见 -> 公开
                        switch (ShareDialog.this.privacyState) {
                            case 0:
                                ShareDialog.this.privacyState = 1;
                                ShareDialog.this.updatePrivacyText(ShareDialog.this.privacyState);
                                break;
                            case 1:
                                ShareDialog.this.privacyState = 2;
                                ShareDialog.this.updatePrivacyText(ShareDialog.this.privacyState);
                                break;
                            case 2:
                                ShareDialog.this.privacyState = 0;
                                ShareDialog.this.updatePrivacyText(ShareDialog.this.privacyState);
                                break;
                            default:
                                break;
                        }
                        // The listener is notified even when privacyState was outside 0 to 2 and
                        // the switch left it as it was. The dialog stays open, so repeated taps
                        // keep cycling.
                        ShareDialog.this.privacyListener.onPrivacyChanged(ShareDialog.this.wid, ShareDialog.this.privacyState);
                    }
                    break;
                case mobi.albemex.seeu.R.id.share_dialog_del:
                    TCAgent.onEvent(ShareDialog.this.getContext(), POTalkingData._share, POTalkingData.share_delete);
                    // The work id is passed to the caller to delete; the dialog closes right
                    // after, whether or not a listener was set.
                    if (ShareDialog.this.deleteListener != null) {
                        ShareDialog.this.deleteListener.onDelete(ShareDialog.this.wid);
                    } else {
                        ToastUtil.show("\u7f3a\u5c11\u5220\u9664\u4f5c\u54c1\u7684\u76d1\u542c");
                    }
                    ShareDialog.this.dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
