/*
 * Shows the profile page: header and counters, a sign-in button, task and shop entries, and either
 * an AR entry or a banner, with taps routed to other screens. initViews sets up the title buttons
 * and the visibility that depends on config. onResume checks the login state and, when logged in,
 * asks the UserPresenter for the member and the sign info. Replies come back through the
 * SignListener callbacks, which store member and signInfo and refresh the views. onClick ignores
 * taps until a member has loaded, and the sign-in button passes signInfo back to the presenter; a
 * sign-in result plays a short reward overlay.
 */
package mobi.albemex.seeu.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import io.rong.imlib.model.Message;

import java.util.Random;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.ChatMessageView;
import mobi.albemex.seeu.personal.ui.AccountActivity;
import mobi.albemex.seeu.personal.ui.MyAccountActivity;
import mobi.albemex.seeu.personal.ui.MyFocusOnActivity;
import mobi.albemex.seeu.personal.ui.MyQRCodeActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.personal.ui.NobleActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.personal.ui.SetActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POSignInfo;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.recorder.newrecord.RecordVideoActivity;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.HeaderView;

import unnamed.ActionTracker;
import unnamed.AdRedirectHandler;
import unnamed.CompatUtils;
import unnamed.CountFormatter;
import unnamed.DailyRefreshTracker;
import unnamed.DraftBox;
import unnamed.DrawableUtils;
import unnamed.ExposureReporter;
import unnamed.HintDialog;
import unnamed.ImageLoader2;
import unnamed.LoginGuard;
import unnamed.NoviceGuard;
import unnamed.PermissionHelper;
import unnamed.SignListener;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserPresenter;

/**
 * 个人中心-我的
 */
public class MyFragmeng extends BaseFragment implements SignListener {

    /**
     * View binding in onCreateView fills each of these fields. They are null before binding and
     * after unbinding, and the clickable ones also route to onClick.
     */
    @BindView(R.id.myfragment_view)
    ChatMessageView mVVMessage;
    @BindView(R.id.myfragment_name)
    TextView myfragmentName;
    @BindView(R.id.myfragment_foucs)
    TextView myfragmentFoucs;
    @BindView(R.id.myfragment_fans)
    TextView myfragmentFans;
    @BindView(R.id.myfragment_visitors_num)
    TextView myfragmentVisitorsNum;
    @BindView(R.id.myfragment_set_risk)
    LinearLayout myfragmentSetRisk;
    @BindView(R.id.myfragment_task)
    LinearLayout myfragmentTask;
    @BindView(R.id.myfragment_task_text)
    TextView myfragmentTaskText;
    @BindView(R.id.myfragment_header)
    HeadView myfragmentHeader;
    @BindView(R.id.myfragment_certification)
    TextView myfragmentCertification;
    @BindView(R.id.myfragment_work)
    TextView myfragmentWork;
    @BindView(R.id.myfragment_work_lay)
    LinearLayout myfragmentWorkLay;
    @BindView(R.id.myfragment_foucs_lay)
    LinearLayout myfragmentFoucsLay;
    @BindView(R.id.myfragment_fans_lay)
    LinearLayout myfragmentFansLay;
    @BindView(R.id.myfragment_money)
    LinearLayout myfragmentMoney;
    @BindView(R.id.myfragment_visitors)
    LinearLayout myfragmentVisitors;
    @BindView(R.id.myfragment_draft)
    LinearLayout myfragmentDraft;
    @BindView(R.id.myfragment_set)
    LinearLayout myfragmentSet;
    @BindView(R.id.myfragment_title)
    HeaderView myfragmentTitle;
    @BindView(R.id.myfragment_top)
    LinearLayout myfragmentTop;
    @BindView(R.id.myfragment_login_ok)
    LinearLayout myfragmentLoginOk;
    @BindView(R.id.myfragment_login_no)
    LinearLayout myfragmentLoginNo;
    @BindView(R.id.myfragment_lay_vip)
    LinearLayout myfragmentLayVip;
    @BindView(R.id.myfragment_draft_num)
    TextView myfragmentDraftNum;
    @BindView(R.id.myfragment_task_red)
    ImageView myfragmentTaskRed;
    @BindView(R.id.myfragment_ar)
    ImageView myfragmentAr;
    @BindView(R.id.myfragment_sign_text)
    TextView myfragmentSignText;
    @BindView(R.id.myfragment_sign_img)
    ImageView myfragmentSignImg;
    @BindView(R.id.myfragment_sign_lay)
    LinearLayout myfragmentSignLay;
    @BindView(R.id.myfragment_sign_bg_img)
    ImageView myfragmentSignBgImg;
    @BindView(R.id.myfragment_sign_bg_text)
    TextView myfragmentSignBgText;
    @BindView(R.id.myfragment_sign_bg)
    LinearLayout myfragmentSignBg;
    @BindView(R.id.myfragment_advertising)
    SimpleDraweeView myfragmentAdvertising;
    @BindView(R.id.myfragment_integral_shop)
    LinearLayout myfragmentIntegralShop;
    @BindView(R.id.myfragment_draft_points)
    TextView myfragmentDraftPoints;
    /**
     * Becomes true only in a successful onMemberResult and is never reset here; together with
     * member it gates every onClick.
     */
    boolean loaded;
    /**
     * Latest member from onMemberResult. It is null until then and is passed as is to the QR code
     * screen.
     */
    POMember member;
    /**
     * Last sign info from onSignInfoResult; the sign-in button ignores taps while it is null.
     */
    POSignInfo signInfo;
    /**
     * Created along with the fragment, so it posts to the Looper of the thread that constructed
     * it. showSignBgAnimation uses it to get back from its sleeping worker thread.
     */
    public Handler handler = new Handler();

    /**
     * Limits the sign icon bounce to the first not-yet-signed result this instance sees.
     */
    boolean signShown;

    /**
     * Random per instance and set in initRandomFlags. showRiskBanner allows the missing-phone
     * banner and is also passed to SetActivity; showBindHint allows the bind-phone dialog.
     */
    boolean showRiskBanner;
    boolean showBindHint;
    /**
     * Set once the bind-phone dialog has been shown, so this instance never shows it twice.
     */
    boolean bindHintShown;

    /**
     * Avatar size converted from 56 dp in initViews and passed to setHead.
     */
    int avatarSize;

    public static MyFragmeng newInstance(){
        return new MyFragmeng();
    }

    @Override protected int getLayoutId() {
        return R.layout.my_fragment;
    }

    /**
     * Order matters: the login panels and random flags are set first, and the helper objects are
     * created before any listener below can use them.
     */
    @Override protected void initViews() {
        super.initViews();
        updateLoginState();
        initRandomFlags();

        bannerStats = new ExposureReporter();
        signPresenter = new UserPresenter(this);
        frequencyLimiter = new NoviceGuard();
        avatarSize = CompatUtils.dpToPx(getContext(), 56.0F);
        myfragmentTitle.setTitle("我的");
        bannerHandler = new AdRedirectHandler(this.getContext());
        myfragmentTitle.setLeftButton(R.drawable.ico_hometitle_record, new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (LoginGuard.redirectToLogin(getContext())) return;
                TCAgent.onEvent(getContext(), POTalkingData._record, POTalkingData.record_me);
                ActionTracker.trackEvent(POTalkingData._record, POTalkingData.record_me);
                // The bind-phone dialog replaces recording only when the third-party bind list
                // exists, lacks "phone" and the config forces binding. A null list goes straight
                // to recording.
                if (POMember.getInstance().getThirdBinds() != null && !POMember.getInstance().getThirdBinds().contains("phone") && POConfig.getInstance().isForceBindPhone()) {
                    ((BaseFragmentActivity) getContext()).getErrorHintDialog()
                            .setContent(getString(R.string.binding_mobile_content1))
                            .setTitle(getString(R.string.binding_mobile_title1))
                            .setOnSuccessListener(new HintDialog.OnSuccessListener() {
                                @Override public void onSuccess(Dialog dialog) {
                                    getContext().startActivity(AccountActivity.createIntent(getContext()));
                                    dialog.dismiss();
                                }
                            })
                            .setOnCancelListener(new HintDialog.OnCancelListener() {
                                // The cancel callback is empty, so recording is not started on
                                // this path.
                                @Override public void onCancel(Dialog dialog) {

                                }
                            })
                            .show();
                } else {
                    // Recording starts only from the PermissionHelper callback.
                    PermissionHelper.check(activity, new PermissionHelper.Callback() {
                        @Override public void onCall() {
                            RecordVideoActivity.start2(getContext());
                        }
                    });
                }
            }
        });
        myfragmentTitle.setRightButton(R.drawable.ic_qrcode, new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (LoginGuard.redirectToLogin(getContext())) return;
                // member can still be null here if no successful member result has arrived yet.
                getContext().startActivity(MyQRCodeActivity.createIntent(getContext(), member));
            }
        });
        // An empty task URL hides both the task entry and the sign-in button, because the sign-in
        // button also opens that URL once today's sign-in is done.
        if (TextUtils.isEmpty(POConfig.getInstance().getAndroidTaskUrl())) {
            myfragmentTask.setVisibility(View.GONE);
            myfragmentSignLay.setVisibility(View.GONE);
        } else {
            myfragmentTask.setVisibility(View.VISIBLE);
            myfragmentSignLay.setVisibility(View.VISIBLE);
        }

        // The AR entry and the banner exclude each other: with the AR game on, the banner stays
        // hidden even if one is configured.
        if (POConfig.getInstance().isOPenARGame()) {
            myfragmentAr.setVisibility(View.VISIBLE);
            myfragmentAdvertising.setVisibility(View.GONE);
        } else {
            myfragmentAr.setVisibility(View.GONE);
            if (null != POConfig.getInstance().getUserInfoBanner()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myfragmentAdvertising.getLayoutParams();
                layoutParams.width = CompatUtils.getScreenWidth(getContext());
                // Height keeps a 375:80 ratio to screen width. At 1080 px wide, 1080 * 80 / 375
                // gives 230 after integer division.
                layoutParams.height = CompatUtils.getScreenWidth(getContext()) * 80 / 375;
                myfragmentAdvertising.setVisibility(View.VISIBLE);
                myfragmentAdvertising.setLayoutParams(layoutParams);
                ImageLoader2.loadImage(myfragmentAdvertising, ImageLoader2.toUri(POConfig.getInstance().getUserInfoBanner().getThumbnail()));
                myfragmentAdvertising.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // Exposure is reported on every tap before the login check, so a tap that
                        // leads to login still counts.
                        bannerStats.report(POConfig.getInstance().getUserInfoBanner().getId() + "", true);
                        if (!LoginGuard.redirectToLogin(getContext())) bannerHandler.openAdvertisement(POConfig.getInstance().getUserInfoBanner());
                    }
                });
            } else {
                myfragmentAdvertising.setVisibility(View.GONE);
            }
        }
    }

    private void updateLoginState() {
        // When requireLogin(…, false) returns true the logged-out panel shows; otherwise the
        // logged-in panel shows. onResume and onClick read the same call the same way.
        if (LoginGuard.requireLogin(getContext(), false)) {
            myfragmentLoginNo.setVisibility(View.VISIBLE);
            myfragmentLoginOk.setVisibility(View.GONE);
        } else {
            myfragmentLoginNo.setVisibility(View.GONE);
            myfragmentLoginOk.setVisibility(View.VISIBLE);
        }
    }

    /**
     * nextInt(2) yields 0 or 1, so showRiskBanner becomes true about half the time. nextInt(5)
     * yields 0 to 4, so showBindHint becomes true about one time in five. Neither flag is cleared
     * afterwards.
     */
    private void initRandomFlags() {
        Random random = new Random();
        Random random2 = new Random();
        int num = random.nextInt(2);
        if (num < 1) {
            showRiskBanner = true;
        }
        num = random2.nextInt(5);
        if (num < 1) {
            showBindHint = true;
        }
    }

    /**
     * Runs on each return to the page, so shop visibility, member data, sign info and the draft
     * badge are refreshed every time.
     */
    @Override public void onResume() {
        super.onResume();
        // The task red dot needs a login, a task URL and DailyRefreshTracker.isTaskAvailable();
        // onClick hides it again when the task entry is tapped.
        if (LoginGuard.requireLogin(getContext(), false) || TextUtils.isEmpty(POConfig.getInstance().getAndroidTaskUrl()) || !DailyRefreshTracker.isTaskAvailable()) {
            myfragmentTaskRed.setVisibility(View.GONE);
        } else {
            myfragmentTaskRed.setVisibility(View.VISIBLE);
        }
        if (!LoginGuard.requireLogin(getContext(), false)) {
            if (TextUtils.isEmpty(POConfig.getInstance().getShop_page())) {
                myfragmentIntegralShop.setVisibility(View.GONE);
            } else {
                myfragmentIntegralShop.setVisibility(View.VISIBLE);
            }
            updateLoginState();
            // Both replies arrive later in onMemberResult and onSignInfoResult, and each of those
            // checks isActivityAlive before touching the views.
            signPresenter.loadUser(POMember.getInstance().getUid());
            signPresenter.loadSignInfo();
            // The draft badge shows the count as text, so 3 drafts give "3", and it is hidden at
            // zero.
            int size = DraftBox.getDrafts().size();
            if (size > 0) {
                myfragmentDraftNum.setVisibility(View.VISIBLE);
                myfragmentDraftNum.setText(size + "");
            } else {
                myfragmentDraftNum.setVisibility(View.GONE);
            }

        } else {
            // When requireLogin returns true, this sets the red dot visible after the first check
            // above had hidden it.
            myfragmentTaskRed.setVisibility(View.VISIBLE);
            updateLoginState();
        }
    }



    /**
     * Delegates to the ChatMessageView, so mVVMessage must already be bound when this is called.
     */
    public void showMessage(Message msg) {
        mVVMessage.showMessage(msg);
    }

    @Override public void onMemberResult(boolean success, POMember member, String message) {
        // A failed request, or any reply after the activity is gone, only shows message as a
        // toast.
        if (isActivityAlive() && success) {
            this.member = member;
            this.loaded = true;
            updateMemberInfo(member);
            if (this.member.getThirdBinds() != null) {
                // The risk banner shows only when the member has no "phone" bind and this instance
                // drew showRiskBanner. A null bind list leaves both the banner and the dialog
                // untouched.
                if ((!this.member.getThirdBinds().contains("phone"))&&showRiskBanner) {
                    myfragmentSetRisk.setVisibility(View.VISIBLE);
                } else {
                    myfragmentSetRisk.setVisibility(View.GONE);
                }
                if ((!this.member.getThirdBinds().contains("phone")) && (!bindHintShown)&&showBindHint) {
                    // The dialog needs no phone bind, no earlier showing by this instance, the
                    // one-in-five flag, and frequencyLimiter agreeing for this class name.
                    // bindHintShown is set before show, so later results skip the dialog.
                    if (frequencyLimiter.checkAndMarkShown(getClass().getName())){
                        bindHintShown = true;
                        ((BaseFragmentActivity) getContext()).getErrorHintDialog()
                                .setContent(getString(R.string.binding_mobile_content2))
                                .setTitle(getString(R.string.binding_mobile_title2))
                                .setOnSuccessListener(new HintDialog.OnSuccessListener() {
                                    @Override public void onSuccess(Dialog dialog) {
                                        getContext().startActivity(SetActivity.newIntent(getContext(),showRiskBanner));
                                    }
                                })
                                .show();
                    }
                }
            }
            // The slogan comes from the POMember singleton, not from the member just received, and
            // an empty slogan keeps the existing text.
            if (!TextUtils.isEmpty(POMember.getInstance().getTaskSlogan())) myfragmentTaskText.setText(POMember.getInstance().getTaskSlogan());
        } else {
          ToastUtil.show(message);
        }
    }

    @Override public void onSignInfoResult(boolean success, POSignInfo signInfo, String message) {
        // Runs whatever success is, so signInfo and its getInfo() must be non-null. sign_today ==
        // 1 gives the muted style and the "tomorrow" wording; any other value gives the
        // highlighted style.
        if (!isActivityAlive()) return;
        String text;
        this.signInfo = signInfo;
        if (signInfo.getInfo().getSign_today() == 1) {
            myfragmentSignLay.setBackgroundResource(R.drawable.color_10ff8007_3_solid);
            myfragmentSignText.setTextColor(DrawableUtils.getColor(getContext(), R.color.color_ff932d));
            text = "明天签到得";
        } else {
            if (!signShown) {
                bounceSignIcon();
                signShown = true;
            }
            myfragmentSignLay.setBackgroundResource(R.drawable.color_ff932d_3_solid);
            myfragmentSignText.setTextColor(DrawableUtils.getColor(getContext(), R.color.white));
            text = "签到得";
        }

        // Reward type picks the icon. For type 2 the text loses "得" and gains the value, so "签到得"
        // with value 10 becomes "签到+10". Unknown types hide the button, and nothing in this method
        // shows it again.
        switch (signInfo.getInfo().getReward_type()) {
            case 1:
                myfragmentSignText.setText(text);
                myfragmentSignImg.setImageResource(R.drawable.sign_in_red);
                break;
            case 2:
                myfragmentSignText.setText(String.format("%s+%d", text.replace("得", ""), signInfo.getInfo().getReward_value()));
                myfragmentSignImg.setImageResource(R.drawable.sign_in_fen);
                break;
            case 3:
                myfragmentSignText.setText(text);
                myfragmentSignImg.setImageResource(R.drawable.sign_in_invalid);
                break;
            default:
                myfragmentSignLay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * signInfo carries the result and is used to redraw the button; info carries the reward. A
     * sign_result of 0 only toasts sign_msg. Otherwise the overlay matching info's reward type is
     * shown, except that type 3 opens the points page instead.
     */
    @Override public void onSignInResult(boolean success, POSignInfo signInfo, String message, POSignInfo info) {
        if (!isActivityAlive()) return;
        if (signInfo.getSign_result() == 0) {
            ToastUtil.show(signInfo.getSign_msg());
        } else {
            if (info.getInfo().getReward_type() == 1) {
                myfragmentSignBgImg.setImageResource(R.drawable.sign_in_red_bg);
                // A value of 50, for example, reads "+50星币".
                myfragmentSignBgText.setText(String.format("+%d星币", info.getInfo().getReward_value()));
                showSignBgAnimation();
            } else if (info.getInfo().getReward_type() == 2) {
                myfragmentSignBgImg.setImageResource(R.drawable.sign_in_fen_bg);
                myfragmentSignBgText.setText(String.format("+%d积分", info.getInfo().getReward_value()));
                showSignBgAnimation();
            } else if (info.getInfo().getReward_type() == 3) {
                startActivity(OneWebViewActivity.getCollingIntent(getContext(), "我的积分", POConfig.getInstance().getPointsURL()));
            }
            onSignInfoResult(success, signInfo, message);
        }
    }

    /**
     * Fades in for 1 s, holds for 1 s on a worker thread, then posts hideSignBgAnimation through
     * handler so the fade-out starts on the handler's thread. The overlay is GONE about 3 s after
     * the start.
     */
    public void showSignBgAnimation() {
        myfragmentSignBg.setVisibility(View.VISIBLE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(myfragmentSignBg, "alpha", 0f, 1f);
        alpha.setDuration(1000);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                new Thread(new Runnable() {
                    @Override public void run() {
                        try {
                            Thread.sleep(1000);
                            handler.post(new Runnable() {
                                @Override public void run() {
                                    hideSignBgAnimation();
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        alpha.start();
    }

    /**
     * Fades from opaque to transparent over 1 s and only then sets GONE, so the overlay stops
     * taking space only after it is invisible.
     */
    public void hideSignBgAnimation() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(myfragmentSignBg, "alpha", 1f, 0f);
        alpha.setDuration(1000);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                myfragmentSignBg.setVisibility(View.GONE);
            }
        });
        alpha.start();

    }

    /**
     * Three hops of 15 px up and back over 3 s, about one per second, ending at rest.
     */
    public void bounceSignIcon() {
        ObjectAnimator signLeftIcon = ObjectAnimator.ofFloat(myfragmentSignImg, "translationY", 0, -15, 0, -15, 0, -15, 0);
        signLeftIcon.setDuration(3000);
        signLeftIcon.start();
    }

    public void updateMemberInfo(POMember member) {
        // The name gets a trailing space, and the follow and fan counts are passed to
        // CountFormatter as doubles.
        SpannableString name = new SpannableString(member.getNickName() + " ");
        myfragmentName.setText(name);
        myfragmentFoucs.setText(CountFormatter.format((double) member.getFollow()));
        myfragmentFans.setText(CountFormatter.format((double) member.getFans()));
        myfragmentHeader.setHead(ImageLoader2.toUri(member.getProfileImg()), avatarSize);
        if (member.isVip()) {
            myfragmentName.setTextColor(DrawableUtils.getColor(getContext(), R.color.golden));
        } else {
            myfragmentName.setTextColor(DrawableUtils.getColor(getContext(), R.color.color_333333));
        }
        // A non-empty getSinaVerifyInfo() wins and turns on the authed badge. Otherwise a weixin
        // login shows the upload-avatar prompt until the profile image has changed, and other
        // logins show the complete-profile prompt while getIsNew() is nonzero.
        if (StringUtils.isNotEmpty(member.getSinaVerifyInfo())) {
            myfragmentCertification.setText(String.format("微博认证：%s", member.getSinaVerifyInfo()));
            myfragmentHeader.setAuthedVisible(true);
        } else {
            myfragmentHeader.setAuthedVisible(false);
            if(member.getLastLoginType().equals("weixin")){
                if(member.getProfileImgChanged() == 0){
                    myfragmentCertification.setText("上传本人头像更快被关注(≧∇≦)");
                }else {
                    myfragmentCertification.setText("点击编辑或查看资料");
                }
            }else {
                if (member.getIsNew() == 0) {
                    myfragmentCertification.setText("点击编辑或查看资料");
                } else {
                    myfragmentCertification.setText("点击完善资料更快被关注(≧∇≦)");
                }
            }

        }
        int visitCount = member.getVisitCount();
        // A visit count of 4 shows "+4"; zero hides the badge.
        if (visitCount != 0) {
            myfragmentVisitorsNum.setText(String.format("+%d", visitCount));
            myfragmentVisitorsNum.setVisibility(View.VISIBLE);
        } else {
            myfragmentVisitorsNum.setVisibility(View.GONE);
        }
        myfragmentWork.setText(String.format("%s", member.getWorkCount()));
        // Shown only for a positive balance, so 120 gives "120积分".
        if(member.getPoints()>0){
            myfragmentDraftPoints.setText(String.format("%d积分", member.getPoints()));
            myfragmentDraftPoints.setVisibility(View.VISIBLE);
        }else {
            myfragmentDraftPoints.setVisibility(View.GONE);
        }
    }

    /**
     * Created in initViews and null until then.
     */
    ExposureReporter bannerStats;
    AdRedirectHandler bannerHandler;

    UserPresenter signPresenter;

    NoviceGuard frequencyLimiter;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vf = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the annotated fields from the view the base class returns, before that view is
        // handed back.
        ButterKnife.bind(this, vf);
        return vf;
    }

    @OnClick({R.id.myfragment_login_ok, R.id.myfragment_login_no, R.id.myfragment_foucs_lay, R.id.myfragment_task, R.id.myfragment_integral_shop, R.id.myfragment_fans_lay,
                     R.id.myfragment_money, R.id.myfragment_lay_vip, R.id.myfragment_visitors, R.id.myfragment_draft, R.id.myfragment_set, R.id.myfragment_name, R.id.myfragment_ar,R.id.myfragment_sign_lay})
    public void onClick(View view) {
        // The login redirect comes first. Taps that arrive before a successful member load are
        // then dropped, so every case below can rely on member.
        if (LoginGuard.redirectToLogin(getContext())) return;
        if (!loaded || null == member) return;
        switch (view.getId()) {
            case R.id.myfragment_login_ok:
            case R.id.myfragment_name:
                getContext().startActivity(NewOtherPersonalActivity.createIntent(getContext(), member));
                break;
            case R.id.myfragment_foucs_lay:
                TCAgent.onEvent(getContext(), POTalkingData._me, POTalkingData.me_following);
                getContext().startActivity(MyFocusOnActivity.createIntent(getContext(), member.getUid(), MyFocusOnActivity.followType));
                break;
            case R.id.myfragment_fans_lay:
                TCAgent.onEvent(getContext(), POTalkingData._me, POTalkingData.me_fans);
                getContext().startActivity(MyFocusOnActivity.createIntent(getContext(), member.getUid(), MyFocusOnActivity.fansType));
                break;
            case R.id.myfragment_ar:
                if (!TextUtils.isEmpty(POConfig.getInstance().getAR_activityHomeURL())) {
                    startActivity(OneWebViewActivity.getCollingIntent(getContext(), activity.getString(R.string.single_dog), POConfig.getInstance().getAR_activityHomeURL()));
                }
                break;
            case R.id.myfragment_money:
                TCAgent.onEvent(getContext(), POTalkingData._me, POTalkingData.me_wallet);
                getContext().startActivity(MyAccountActivity.createIntent(getContext()));
                break;
            case R.id.myfragment_task:
                if (!TextUtils.isEmpty(POConfig.getInstance().getAndroidTaskUrl())) {
                    TCAgent.onEvent(getContext(), POTalkingData._me, POTalkingData.me_task);
                    // Marks the task as done. Request code 4 goes through the hosting activity's
                    // startActivityForResult, so the result is delivered there rather than to this
                    // fragment.
                    DailyRefreshTracker.markTaskDone();
                    ((BaseFragmentActivity) getContext()).startActivityForResult(OneWebViewActivity.getCollingIntent(getContext(), "奖励任务", POConfig.getInstance().getAndroidTaskUrl()), 4);
                }
                // The red dot is hidden even when no task URL is set.
                myfragmentTaskRed.setVisibility(View.GONE);
                break;
            case R.id.myfragment_integral_shop:
                startActivity(OneWebViewActivity.getCollingIntent(getContext(), getContext().getString(R.string.my_fragment_integral_shop), POConfig.getInstance().getShop_page()));
                break;
            case R.id.myfragment_lay_vip:
                TCAgent.onEvent(getContext(), POTalkingData._me, POTalkingData.me_member_icon);
                getContext().startActivity(NobleActivity.createIntent(getContext()));
                break;
            case R.id.myfragment_visitors:
                TCAgent.onEvent(getContext(), POTalkingData._me, POTalkingData.me_recently);
                startActivity(VisitorsActivity.createIntent(getContext()));
                break;
            case R.id.myfragment_draft:
                TCAgent.onEvent(getContext(), POTalkingData._me, POTalkingData.me_draft);
                startActivity(WorksFailBoxActivity.newIntent(getContext()));
                break;
            case R.id.myfragment_set:
                TCAgent.onEvent(getContext(), POTalkingData._me, POTalkingData.me_setting);
                getContext().startActivity(SetActivity.newIntent(getContext(),showRiskBanner));
                break;
            case R.id.myfragment_sign_lay:
                // A null signInfo ignores the tap. If today's sign-in is already done the task
                // page opens; otherwise the current signInfo is handed to signPresenter.signIn.
                if (null != signInfo) {
                    if (signInfo.getInfo().getSign_today() == 1) {
                        ((BaseFragmentActivity) getContext()).startActivityForResult(OneWebViewActivity.getCollingIntent(getContext(), "奖励任务", POConfig.getInstance().getAndroidTaskUrl()), 4);
                        break;
                    }
                    signPresenter.signIn(signInfo);
                }
                break;

        }
    }

}
