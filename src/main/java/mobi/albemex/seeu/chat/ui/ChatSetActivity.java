/*
 * A settings screen for a chat with one other user, whose id arrives in the launching Intent.
 * onCreate reads that id and then initSettings labels the rows and starts asynchronous queries for
 * notification and blacklist status, whose callbacks update notifyOn, inBlacklist and the row
 * visuals. Each onResume fills the header from LoginCache, and on a cache miss it requests the
 * user over the network and stores the result in the cache. Clicks on the bound views reach
 * onClick, which opens the profile or the remark editor, or shows an ActionSheet to clear
 * messages, toggle the blacklist or report the user. onFollow and onUnfollow only show toasts
 * while the activity is alive.
 */
package mobi.albemex.seeu.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.ChatSetItemView;
import mobi.albemex.seeu.personal.ui.EditDataNextActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActionSheet;
import unnamed.BlackListManager;
import unnamed.RongMessageManager;
import unnamed.CompatUtils;
import unnamed.FeedbackPresenter;
import unnamed.FollowCallback;
import unnamed.LoginCache;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.UserInfoRequest;

public class ChatSetActivity extends BaseFragmentActivity implements FollowCallback {

    @BindView(R.id.vv_remark)
    ChatSetItemView mVVRemark;
    @BindView(R.id.vv_message_notity)
    ChatSetItemView mVVMessageNotify;
    @BindView(R.id.vv_message_clear)
    ChatSetItemView mVVMessageClear;
    @BindView(R.id.vv_report)
    ChatSetItemView mVVReport;
    @BindView(R.id.vv_toblack)
    ChatSetItemView mVVTOBlack;
    @BindView(R.id.tv_name)
    TextView mTVName;
    @BindView(R.id.tv_content)
    TextView mTVContent;
    @BindView(R.id.iv_head)
    HeadView mIVHead;

    /**
     * Holds the ActionSheet shown most recently; each new sheet dismisses the previous one first,
     * so at most one stays open.
     */
    ActionSheet dialog;
    private String targetId;
    /**
     * True when the conversation status is DO_NOT_DISTURB; the same value is what the toggle
     * passes to setDoNotDisturb.
     */
    private boolean notifyOn;
    /**
     * Mirrors the remote blacklist status and chooses whether the blacklist action adds or removes
     * the user.
     */
    private boolean inBlacklist;
    /**
     * Null until bindUserInfo finds a cached login or fetchUserInfo succeeds; onClick checks for
     * null before reading the remark.
     */
    private POLogin loginInfo;

    FeedbackPresenter reporter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        // The id must be loaded before initSettings, because both status queries use targetId.
        loadTargetId();
        initSettings();
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setTitle(getString(R.string.chat_set));
        mHeadView.setLeftButton(R.drawable.back_black);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat_set;
    }

    /**
     * The extra is stored under "targetId", the same key loadTargetId reads.
     */
    public static Intent createIntent(Context context, String targetId) {
        Intent intent = new Intent(context, ChatSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        intent.putExtras(bundle);
        return intent;
    }

    public void loadTargetId() {
        // Expects extras as built by createIntent; starting without extras leaves getExtras()
        // null.
        targetId = getIntent().getExtras().getString("targetId");
    }

    private void initSettings() {
        // Both queries return asynchronously, so the labels set below are defaults that the
        // callbacks may replace.
        loadNotifyStatus();
        loadBlacklistStatus();

        mVVRemark.setLeftText(getString(R.string.set_remark));
        mVVRemark.setRightImgRes(R.drawable.right_arrow);

        mVVMessageNotify.setLeftText(getString(R.string.message_notify));
        mVVMessageClear.setLeftText(getString(R.string.message_clear));
        // Starts as the "join" label; the blacklist callback switches it to the "cancel" label
        // when the user is IN_BLACK_LIST.
        mVVTOBlack.setLeftText(getString(R.string.join_black_list));
        mVVReport.setLeftText(getString(R.string.to_report));

        // The activity passes itself as the presenter's FollowCallback.
        reporter = new FeedbackPresenter(this);
    }

    private void bindUserInfo() {
        POLogin poLogin = LoginCache.getLogin(targetId);
        if (poLogin != null) {
            this.loginInfo = poLogin;

            // With a remark the name becomes nickname plus remark in full-width parentheses, e.g.
            // nickname "Ann" and remark "A" give "Ann（A）".
            if (TextUtils.isEmpty(poLogin.getRemark())) {
                showName(poLogin.getNickName(), poLogin.isVip());
            } else {
                showName(poLogin.getNickName() + "（" + poLogin.getRemark() + "）", poLogin.isVip());
            }

            if (TextUtils.isEmpty(poLogin.getDescription())) {
                // An empty description is shown as a fixed placeholder sentence instead of blank
                // text.
                mTVContent.setText("这个人很神秘，什么都没留下");
            } else {
                mTVContent.setText(poLogin.getDescription());
            }

            // The avatar is sized at 58dp, converted to pixels for this screen's density.
            mIVHead.setHead(Uri.parse(poLogin.getThumbnail()), CompatUtils.dpToPx(this, 58.0F));
            mIVHead.setVipVisible(poLogin.isVip());
        } else {
            // On a cache miss the header stays unfilled until the request returns.
            fetchUserInfo(targetId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes to the cached login made while another screen was open
        // are shown on return.
        bindUserInfo();
    }

    public void fetchUserInfo(String targetId) {
        Map<String, String> params = new HashMap<>();
        // The server expects the id under the "user_id" key.
        params.put("user_id", targetId);
        new UserInfoRequest() {
            @Override
            public void onFinish(boolean success, String message, Object result) {
                POMember poMember = (POMember) result;
                // Views are touched only on success and while the activity is still alive; unlike
                // bindUserInfo, the remark is not appended to the name here.
                if (success && isContextAlive()) {
                    loginInfo = poMember.getPoLogin();
                    showName(loginInfo.getNickName(), loginInfo.isVip());
                    if (TextUtils.isEmpty(loginInfo.getDescription())) {
                        mTVContent.setText("这个人很神秘，什么都没留下");
                    } else {
                        mTVContent.setText(loginInfo.getDescription());
                    }

                    mIVHead.setHead(Uri.parse(loginInfo.getThumbnail()), CompatUtils.dpToPx(ChatSetActivity.this, 58.0F));
                    mIVHead.setVipVisible(loginInfo.isVip());
                    // Caching the fetched login lets the next bindUserInfo take the cache path
                    // instead of requesting again.
                    LoginCache.upsertLogin(poMember.getPoLogin());
                }
            }
        }.startRequest(params);
    }

    private void showName(String nickName, boolean isVip) {
        mTVName.setText(nickName);
        // VIP users get a distinct name colour; everyone else gets the plain one.
        if (isVip) {
            mTVName.setTextColor(getResources().getColor(R.color.color_vip_name));
        } else {
            mTVName.setTextColor(getResources().getColor(R.color.color_101010));
        }
    }

    private void loadBlacklistStatus() {
        RongMessageManager.getInstance().getBlacklistStatus(targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                RongIMClient.BlacklistStatus status = (RongIMClient.BlacklistStatus) o;
                // Any status other than IN_BLACK_LIST counts as not blacklisted.
                if (status == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    inBlacklist = true;
                    mVVTOBlack.setLeftText(getString(R.string.cancel_black_list));
                } else {
                    inBlacklist = false;
                    mVVTOBlack.setLeftText(getString(R.string.join_black_list));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void loadNotifyStatus() {
        // Shows the off state while the query runs; the toggle listener is attached only after a
        // callback, so taps on the right image do nothing before then.
        notifyOn = false;
        mVVMessageNotify.setRightImgRes(R.drawable.icon_set_item_close);
        RongMessageManager.getInstance().getNotificationStatus(targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                Conversation.ConversationNotificationStatus status =
                        (Conversation.ConversationNotificationStatus)o;
                // DO_NOT_DISTURB maps to notifyOn true and the open icon; any other status maps to
                // false and the closed icon.
                if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    notifyOn = true;
                    mVVMessageNotify.setRightImgRes(R.drawable.icon_set_item_open);
                } else {
                    notifyOn = false;
                    mVVMessageNotify.setRightImgRes(R.drawable.icon_set_item_close);
                }

                mVVMessageNotify.setRightImgOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips local state, updates the icon, and sends the new value to
                        // setDoNotDisturb, e.g. false becomes true, the icon opens and
                        // setDoNotDisturb(targetId, true) is called.
                        notifyOn = !notifyOn;
                        mVVMessageNotify.setRightImgRes(notifyOn ? R.drawable.icon_set_item_open
                                : R.drawable.icon_set_item_close);
                        RongMessageManager.getInstance().setDoNotDisturb(targetId, notifyOn);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failed query is treated as off, but the toggle is still attached so the user
                // can change the setting.
                notifyOn = false;
                mVVMessageNotify.setRightImgRes(R.drawable.icon_set_item_close);
                mVVMessageNotify.setRightImgOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyOn = !notifyOn;
                        mVVMessageNotify.setRightImgRes(notifyOn ? R.drawable.icon_set_item_open
                                : R.drawable.icon_set_item_close);
                        RongMessageManager.getInstance().setDoNotDisturb(targetId, notifyOn);
                    }
                });
            }
        });
    }

    /**
     * Receives clicks forwarded by the view binder and dispatches on the clicked view's id.
     */
    @OnClick({R.id.vv_remark, R.id.vv_message_clear, R.id.vv_toblack, R.id.vv_report, R.id.iv_head})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                startActivity(NewOtherPersonalActivity.createIntent(this, targetId));
                break;
            case R.id.vv_remark:
                startActivity(EditDataNextActivity.createIntentWithTarget(
                        this, "备注", loginInfo != null ? loginInfo.getRemark() : "", targetId));
                break;

            case R.id.vv_message_clear:
                // Dismisses any sheet still open before creating a new one, so sheets never stack.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new ActionSheet(this);
                dialog.build()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .addItem(getString(R.string.message_clear), ActionSheet.ItemColor.Red,
                                new ActionSheet.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        Logger.info("ChatSetActivity", "删除聊天记录");
                                        // Clearing runs as soon as the red item is tapped, without
                                        // any further confirmation.
                                        RongMessageManager.getInstance().clearMessages(targetId);
                                    }
                                }).show();
                break;
            case R.id.vv_toblack:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new ActionSheet(this);
                dialog.build()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .addItem(getString(inBlacklist ? R.string.cancel_black_list : R.string.join_black_list), ActionSheet.ItemColor.Red,
                                new ActionSheet.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        Logger.info("ChatSetActivity", "拉黑");
                                        // The row is disabled while the request runs to block
                                        // repeat taps; every success and failure path below
                                        // enables it again.
                                        mVVTOBlack.setEnabled(false);
                                        if( inBlacklist ) {
                                            BlackListManager.removeFromBlacklist(targetId, new BlackListManager.BlackListCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    // State flips only on success, keeping inBlacklist
                                                    // in line with the server; the label then offers the
                                                    // opposite action.
                                                    inBlacklist = !inBlacklist;
                                                    mVVTOBlack.setEnabled(true);
                                                    mVVTOBlack.setLeftText(getString(R.string.join_black_list));
                                                    ToastUtil.show(getResources().getString(R.string.remove_blacklist));
                                                }

                                                @Override
                                                public void onFailure(String reason) {
                                                    // On failure inBlacklist and the label stay
                                                    // unchanged and the reason is shown.
                                                    mVVTOBlack.setEnabled(true);
                                                    ToastUtil.show(reason);
                                                }
                                            });
                                        } else {
                                            BlackListManager.addToBlacklist(targetId, new BlackListManager.BlackListCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    inBlacklist = !inBlacklist;
                                                    mVVTOBlack.setEnabled(true);
                                                    mVVTOBlack.setLeftText(getString(R.string.cancel_black_list));
                                                    ToastUtil.show(getResources().getString(R.string.joined_the_blacklist));
                                                }

                                                @Override
                                                public void onFailure(String reason) {
                                                    ToastUtil.show(reason);
                                                    mVVTOBlack.setEnabled(true);
                                                }
                                            });
                                        }
                                    }
                                }).show();
                break;
            case R.id.vv_report:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new ActionSheet(this);
                dialog.build()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .addItem("举报", ActionSheet.ItemColor.Red, new ActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                // The report is sent for the chat's target user through the
                                // presenter built in initSettings.
                                reporter.sendReport(targetId);
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void onFollow(String message) {
        // The toast is shown only while the activity is alive; the text is a fixed report-success
        // message rather than the message argument.
        if (isContextAlive()) {
            ToastUtil.show("举报成功！");
        }
    }

    @Override
    public void onUnfollow(String message) {
        // Unlike onFollow, this shows the message it receives.
        if (isContextAlive()) {
            ToastUtil.show(message);
        }
    }

}
