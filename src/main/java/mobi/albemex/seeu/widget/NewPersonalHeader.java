/*
 * Shows a member's profile header: a 4:3 photo pager, avatar with VIP, verification and
 * video-state badges, name, gender icon, description and three tabs with underlines. loadMember
 * either uses a supplied member or asks UserPresenter for one, whose answer arrives in
 * onMemberResult. Both paths end in setData, which stores the member. Clicks are ignored until
 * that member exists. Tab and grid-toggle clicks are reported through NewPersonalHeaderListener.
 * On one's own profile, tapping the avatar starts an upload: the host forwards activity results to
 * setActivityResult, a chosen file comes back through onResult and the uploaded URL through
 * onEvent. startChat opens a private chat, first asking the user to pay a diamond price when the
 * chat is locked.
 */
package mobi.albemex.seeu.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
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

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.POSignInfo;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POUnLockResult;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActivityChecker;
import unnamed.AlertDialogBuilder;
import unnamed.AvatarUploadHelper;
import unnamed.RongMessageManager;
import unnamed.CompatUtils;
import unnamed.EventCallback;
import unnamed.FocusHelper;
import unnamed.ImageLoader2;
import unnamed.ImageUploadPresenter;
import unnamed.LoginCache;
import unnamed.PayUtils;
import unnamed.ResultCallback;
import unnamed.SignListener;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UnLockCallback;
import unnamed.UserPresenter;

/**
 * Implements the callback interfaces so the presenters and helpers built in init can report back
 * to this same view.
 */
public class NewPersonalHeader extends LinearLayout implements SignListener,ResultCallback,EventCallback {

    @BindView(R.id.newpersonal_lay)
    RelativeLayout newpersonalLay;
    @BindView(R.id.newpersonal_description)
    TextView newpersonalDescription;
    @BindView(R.id.newpersonal_viewpage)
    PhotoRollingView newpersonalViewpage;
    @BindView(R.id.newpersonal_release)
    TextView newpersonalRelease;
    @BindView(R.id.newpersonal_release_num)
    TextView newpersonalReleaseNum;
    @BindView(R.id.newpersonal_gender)
    ImageView newpersonalGender;
    @BindView(R.id.newpersonal_professional_name)
    TextView newpersonalProfessionalName;
    @BindView(R.id.newpersonal_name)
    TextView newpersonalName;
    @BindView(R.id.newpersonal_certification_lay)
    LinearLayout newpersonalCertificationLay;
    @BindView(R.id.personal_header)
    HeadView personalHeader;
    @BindView(R.id.newpersonal_heager_lay)
    LinearLayout newpersonalHeagerLay;
    @BindView(R.id.newpersonal_time_lay)
    LinearLayout newpersonalTimeLay;
    @BindView(R.id.newpersonal_data_lay)
    LinearLayout newpersonalDataLay;
    @BindView(R.id.newpersonal_like_lay)
    LinearLayout newpersonalLikeLay;
    @BindView(R.id.newpersonal_release_lay)
    LinearLayout newpersonalReleaseLay;
    @BindView(R.id.newpersonal_grid)
    ImageView newpersonalGrid;
    @BindView(R.id.newpersonal_time_line)
    View newpersonalTimeLine;
    @BindView(R.id.newpersonal_data_line)
    View newpersonalDataLine;
    @BindView(R.id.newpersonal_like_line)
    View newpersonalLikeLine;
    @BindView(R.id.newpersonal_like_lay_lay)
    LinearLayout newpersonalLikeLayLay;

    /**
     * startChat and setPhotoAlbum cast this to BaseFragmentActivity, so those two methods need the
     * header to be built from such an activity.
     */
    Context context;
    /**
     * onCollapse and onExpand report the grid/list mode chosen with the grid button. The other
     * methods report the member and the tab choice.
     */
    public interface NewPersonalHeaderListener {
        void onMemberLoaded(POMember member);
        void onDataTab();
        void onLikeTab();
        void onCollapse();
        void onExpand();
    }

    /**
     * Stays null when the attribute-set constructor is used. onClick and onMemberResult check for
     * null before calling it.
     */
    NewPersonalHeaderListener listener;

    UserPresenter memberPresenter;
    AvatarUploadHelper avatarUploadHelper;
    ImageUploadPresenter imageUploadPresenter;
    FocusHelper focusHelper;
    /**
     * Set in loadMember by comparing uid with the current user. It gates avatar upload, the like
     * tab and which analytics event is sent.
     */
    boolean isSelf;
    String uid;
    /**
     * Avatar size in pixels, 55dp converted in init and passed to HeadView.setHead.
     */
    int headSize;
    int spacing;
    /**
     * Forwarded to the photo pager in setData. It stays false for the attribute-set constructor.
     */
    private boolean editable;
    /**
     * Null until setData receives a member. onClick does nothing at all while it is null.
     */
    POMember member;

    public NewPersonalHeader(Context context, NewPersonalHeaderListener listener, boolean editable) {
        super(context);
        this.listener = listener;
        this.editable=editable;
        init(context);
    }

    /**
     * Inflation constructor: listener stays null and editable stays false.
     */
    public NewPersonalHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    int cornerRadius;

    /**
     * Inflation must come before ButterKnife.bind, because bind looks the annotated views up
     * inside the layout just added to this view.
     */
    private void init(Context context) {
        this.context = context;
        cornerRadius = CompatUtils.dpToPx(getContext(), 8);

        LayoutInflater.from(context).inflate(R.layout.newpersonal_header, this);
        ButterKnife.bind(this);
        // RecyclerView.LayoutParams with full screen width, so the header can sit in a
        // RecyclerView as an item.
        setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The photo area gets a 4:3 shape. For a 1080px-wide screen the height is 1080 * 3 / 4 =
        // 810px. Multiplying first keeps integer division from losing precision.
        LayoutParams layoutParams = new LayoutParams(CompatUtils.getScreenWidth(getContext()), CompatUtils.getScreenWidth(getContext()) * 3 / 4);
        newpersonalLay.setLayoutParams(layoutParams);

        // Each helper receives this as its callback. They are created only after binding, so their
        // results always find bound views.
        avatarUploadHelper = new AvatarUploadHelper(context, this);
        imageUploadPresenter = new ImageUploadPresenter(this);
        focusHelper = new FocusHelper();
        memberPresenter = new UserPresenter(this);

        headSize = CompatUtils.dpToPx(context, 55);
        spacing = CompatUtils.dpToPx(context, 5);

    }

    /**
     * Without a member, only uid is known and the member is fetched asynchronously; setData runs
     * later from onMemberResult. With a member, uid is taken from it and it is displayed at once.
     */
    public void loadMember(String uid, POMember member) {
        if (member == null) {
            this.uid = uid;
            isSelf = POMember.isCurrentUser(this.uid);
            memberPresenter.loadUser(uid);
        } else {
            this.uid = member.getUid();
            // This path calls the listener without a null check, and it does so before setData
            // stores the member.
            this.listener.onMemberLoaded(member);
            isSelf = POMember.isCurrentUser(this.uid);
            setData(member);
        }
        // The like tab is offered only on the current user's own profile.
        if (isSelf) {
            newpersonalLikeLayLay.setVisibility(VISIBLE);
        } else {
            newpersonalLikeLayLay.setVisibility(GONE);
        }
        // For the configured official account, the grid button and avatar video state are hidden.
        // this.uid must be non-null here, since equals is called on it.
        if (this.uid.equals(POConfig.getInstance().getOfficial_user_id())){
            newpersonalGrid.setVisibility(GONE);
            personalHeader.setVideoStateVisible(false);
        } else {
            newpersonalGrid.setVisibility(VISIBLE);
            personalHeader.setVideoStateVisible(true);
        }
    }

    @OnClick({R.id.personal_header,R.id.newpersonal_time_lay, R.id.newpersonal_data_lay, R.id.newpersonal_like_lay, R.id.newpersonal_grid})
    public void onClick(View v) {
        if(member != null) {
            // When the viewer is not the profile's owner and the member is flagged as blacklisted,
            // every click only shows a toast saying the user is blacklisted and cannot act.
            if(!TextUtils.equals(POMember.getInstance().getUid(), uid) && member.isBlack()){
                ToastUtil.show("您已被拉入黑名单，不可操作！");
            }else {
                switch (v.getId()) {
                    case R.id.personal_header:
                        if (isSelf){
                            // Only the owner can change the avatar. 128 here and 256 in
                            // setPhotoAlbum are the two distinct values given to showChooser.
                            avatarUploadHelper.showChooser(128, true);
                        }
                        break;
                    case R.id.newpersonal_time_lay:
                        if (!isSelf) {
                            TCAgent.onEvent(getContext(), POTalkingData._other, POTalkingData.other_time);
                        } else {
                            TCAgent.onEvent(getContext(), POTalkingData._me, POTalkingData.me_time);
                        }
                        // 2 selects the time tab's underline. Only this tab shows the release row.
                        // The listener is told the current grid mode again, so the host can
                        // restore the matching layout.
                        selectTab(2);
                        newpersonalReleaseLay.setVisibility(VISIBLE);
                        if (this.listener != null) {
                            if (gridToggled) {
                                this.listener.onExpand();
                            } else {
                                this.listener.onCollapse();
                            }
                        }
                        break;
                    case R.id.newpersonal_data_lay:
                        if (!isSelf) {
                            TCAgent.onEvent(getContext(), POTalkingData._other, POTalkingData.other_data);
                        }
                        // 8 selects the data tab's underline. The release row is hidden because it
                        // belongs to the time tab.
                        selectTab(8);
                        newpersonalReleaseLay.setVisibility(GONE);
                        if (this.listener != null) {
                            this.listener.onDataTab();
                        }
                        break;
                    case R.id.newpersonal_like_lay:
                        if (!isSelf) {
                            TCAgent.onEvent(getContext(), POTalkingData._other, POTalkingData.other_like);
                        }
                        // 16 selects the like tab's underline.
                        selectTab(16);
                        newpersonalReleaseLay.setVisibility(GONE);
                        if (this.listener != null) {
                            this.listener.onLikeTab();
                        }
                        break;
                    case R.id.newpersonal_grid:
                        if (!isSelf) {
                            TCAgent.onEvent(getContext(), POTalkingData._other, POTalkingData.other_change);
                        }
                        // Flips between grid and list icons. gridToggled changes only when a
                        // listener exists, so the flag always matches the last mode actually
                        // reported.
                        if (gridToggled) {
                            newpersonalGrid.setImageResource(R.drawable.personal_header_gr);
                            if (this.listener != null) {
                                this.listener.onCollapse();
                                gridToggled = false;
                            }
                        } else {
                            newpersonalGrid.setImageResource(R.drawable.personal_header_li);
                            if (this.listener != null) {
                                this.listener.onExpand();
                                gridToggled = true;
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * True after onExpand was last reported by the grid button. It starts false, so the first grid
     * tap expands.
     */
    boolean gridToggled;


    /**
     * A null member is ignored and leaves the previous display unchanged. Otherwise the member is
     * stored first, which enables onClick.
     */
    public void setData(POMember member) {
        if (member == null) {
            return;
        }
        this.member=member;
        newpersonalName.setText(member.getNickName());

        setVerifyStatus(member.getVideoVerifyStatus());

        newpersonalDescription.setText(member.getDescription());
        setHeaderImage(member.getProfileImg());
        if (member.isVip()){
            personalHeader.setVipVisible(true);
        } else {
            personalHeader.setVipVisible(false);
        }
        // A non-empty Weibo verification text shows the professional line prefixed with "微博认证："
        // and switches on the avatar's authenticated badge. An empty one hides both.
        if (StringUtils.isNotEmpty(member.getSinaVerifyInfo())) {
            newpersonalProfessionalName.setVisibility(VISIBLE);
            newpersonalProfessionalName.setText(String.format("微博认证：%s",member.getSinaVerifyInfo()));
            personalHeader.setAuthedVisible(true );
        } else {
            newpersonalProfessionalName.setVisibility(GONE);
            personalHeader.setAuthedVisible(false );
        }

        // A null photo list leaves the pager's current photos untouched rather than clearing them.
        if (null != member.getPhotos()) {
            newpersonalViewpage.setPhoto(member.getPhotos(),editable);
        }
        // Gender 1 gets the male icon. Any other value, including unset ones, gets the female
        // icon.
        if (member.getGender() == 1) {
            newpersonalGender.setImageResource(R.drawable.personal_new_men);
        } else {
            newpersonalGender.setImageResource(R.drawable.personal_new_women);
        }
    }

    public void setHeaderImage(String url) {
        personalHeader.setHead(ImageLoader2.toUri(url), headSize);
    }


    public void setReleaseNum(int num) {
        // Shows the count in parentheses, e.g. 12 becomes "(12)".
        newpersonalReleaseNum.setText(String.format("(%d)", num));
    }


    /**
     * Opens the chat directly when the member is already unlocked or the unlock price is 0.
     * Otherwise it shows a confirm dialog whose title asks whether to spend that many star
     * diamonds, e.g. "是否花费30星钻解锁聊天" for a price of 30. The direct branches open the chat for the
     * uid field, while the paid branch uses member.getUid().
     */
    public void startChat(final POMember member) {
        if(member.isUnlock()) {
            context.startActivity(PrivateChatActivity.newIntent(context, uid));
        }else {
            if(member.getUnlockChatAmount() == 0) {
                context.startActivity(PrivateChatActivity.newIntent(context, uid));
            }else {
                ((BaseFragmentActivity)context).getAlertDialog().setTitle("是否花费" + member.getUnlockChatAmount() + "星钻解锁聊天")
                        .setNegativeButton(context.getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(context.getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();

                        // The unlock request is sent only when this balance check returns true.
                        if (PayUtils.checkDiamondBalanceDialog((BaseFragmentActivity) context, member.getUnlockChatAmount())) {
                            PayUtils.unlockWork(member.getUid(), new UnLockCallback() {
                                                @Override
                                                public void onUnlockResult(boolean execSuccess, String msg, POUnLockResult content) {
                                                    // After a successful unlock with a result body, the
                                                    // cached diamond balance is replaced by the one
                                                    // returned. The member's login is upserted into
                                                    // LoginCache, a fixed greeting with a media payload
                                                    // is sent, and the chat is opened. Any failure does
                                                    // nothing.
                                                    if (execSuccess && content != null) {
                                                        POMember.getInstance().updateDiamond(content.getDiamond());
                                                        // 发一个私信
                                                        if(member != null) {
                                                            LoginCache.upsertLogin(member.getPoLogin());
                                                            RongMessageManager.getInstance().sendMessage(member.getUid(),"我刚刚解锁了私信，一起来聊会吧~",new Gson().toJson(new POMessageMedia(1)));
                                                            context.startActivity(PrivateChatActivity.newIntent(context, member.getUid()));
                                                        }
                                                    }
                                                }
                                            }
                            );
                        }

                    }
                }).show();
            }
        }
    }

    /**
     * Hides all three underlines, then shows one for 2 (time), 8 (data) or 16 (like). Any other
     * value leaves all three hidden.
     */
    public void selectTab(int type) {
        newpersonalTimeLine.setVisibility(INVISIBLE);
        newpersonalDataLine.setVisibility(INVISIBLE);
        newpersonalLikeLine.setVisibility(INVISIBLE);
        if (type == 2) {
            newpersonalTimeLine.setVisibility(VISIBLE);
        } else if (type == 8) {
            newpersonalDataLine.setVisibility(VISIBLE);
        } else if (type == 16) {
            newpersonalLikeLine.setVisibility(VISIBLE);
        }
    }

    public void setVerifyStatus(int status) {
        personalHeader.setVideoState(status);
    }


    @Override
    public void onMemberResult(boolean b, POMember member, String s) {
        if (b) {
            if (null != listener)
                listener.onMemberLoaded(member);
            setData(member);
        } else {
            ToastUtil.show(s);
        }
    }

    /**
     * Sign-in results are not used by this view.
     */
    @Override
    public void onSignInfoResult(boolean b, POSignInfo signInfo, String message) {

    }

    @Override
    public void onSignInResult(boolean b, POSignInfo signInfo, String s, POSignInfo poSignInfo) {

    }

    /**
     * The host must forward its activity results here, because the avatar chooser's results only
     * reach AvatarUploadHelper through this call.
     */
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        avatarUploadHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(String fileType, String filePath) {
        imageUploadPresenter.uploadImage(fileType, filePath);
    }

    @Override
    public void onEvent(String url, boolean isSuccess, String msg) {
        // Acts only while ActivityChecker.isAlive reports this view alive. It then either shows
        // the uploaded image or toasts the failure message.
        if (ActivityChecker.isAlive(this)) {
            if (isSuccess) {
                avatarUploadHelper.showImage(url);
            } else {
                ToastUtil.show(msg);
            }
        }
    }
    public void setPhotoAlbum() {
        // The photo wall holds at most 4 photos. With 3 or fewer the chooser opens, otherwise a
        // dialog says the wall is full and a photo must be deleted first. member must already be
        // set.
        if(member.getPhotos().size() <4){
            avatarUploadHelper.showChooser(256, true);
        }else {
            ((BaseFragmentActivity)context).getAlertDialog()
                    .setTitle("提示")
                    .setMessage("照片墙已满，请删除后重新上传")
                    .setSingleButton()
                    .setNegativeButton(context.getString(R.string.determine), new AlertDialogBuilder.CancelListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }
}
