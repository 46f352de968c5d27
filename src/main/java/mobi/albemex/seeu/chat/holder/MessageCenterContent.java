/*
 * Shows one centred line of system text in a private chat for five kinds of IM message content, or
 * hides the row. bindMessage remembers the message in currentMessage and picks a show method by
 * content type; each show method sets the root view's visibility and, when shown, the text of
 * mTVContent. bindUser stores the POLogin it is given in loginUser and rebinds the remembered
 * message so the name and gender dependent texts can use it, which lets bindUser and bindMessage
 * arrive in either order. The two server show methods parse a POServiceMsg JSON with Gson and,
 * when it asks for a gift tip, mark the message as listened both on the Message object and through
 * RongMessageManager.
 */
package mobi.albemex.seeu.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.POServiceMsg;
import mobi.albemex.seeu.rong.message.PrivateExtraMessage;
import mobi.albemex.seeu.rong.message.PrivateFollowMessage;
import mobi.albemex.seeu.rong.message.ServerExtraSaveMessage;
import mobi.albemex.seeu.rong.message.ServerHintMessage;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;

import unnamed.BaseChatHolder;
import unnamed.RongMessageManager;

public class MessageCenterContent extends BaseChatHolder {

    Context context;
    @BindView(R.id.tv_content)
    TextView mTVContent;

    @BindView(R.id.vv_top)
    View mVVTop;

    @BindView(R.id.vv_bottom)
    View mVVBottom;

    View rootView;

    POLogin loginUser;

    Message currentMessage;

    /**
     * Binds the annotated fields on the given row view; rootView is what every show method hides
     * or shows as a whole.
     */
    public MessageCenterContent(View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this, rootView);
    }

    public MessageCenterContent(Context context, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the row is added by
        // whoever holds this holder; context is set after the view constructor returns.
        this(LayoutInflater.from(context).inflate(R.layout.item_private_message_center_text, parent, false));
        this.context = context;
    }

    @Override
    public void bindMessage(Message message) {
        // A null message leaves both the shown text and currentMessage as they were.
        if (message == null) {
            return;
        }
        // Stored before dispatch because the server show methods update this message's received
        // status and bindUser replays it.
        currentMessage = message;
        // Content of any other type leaves the row's visibility and text as an earlier bind left
        // them.
        if (message.getContent() instanceof PrivateExtraMessage) {
            showPrivateExtraNotice((PrivateExtraMessage) message.getContent());
        } else if (message.getContent() instanceof RecallNotificationMessage) {
            showRecallNotice((RecallNotificationMessage) message.getContent());
        } else if (message.getContent() instanceof PrivateFollowMessage) {
            showFollowNotice((PrivateFollowMessage) message.getContent());
        } else if (message.getContent() instanceof ServerExtraSaveMessage) {
            showServerExtraSaveNotice((ServerExtraSaveMessage) message.getContent());
        } else if (message.getContent() instanceof ServerHintMessage) {
            showServerHintNotice((ServerHintMessage) message.getContent());
        }
    }

    public void showFollowNotice(PrivateFollowMessage message) {
        if (message == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            // Without a bound user the first of the two fixed texts is the default; once bindUser
            // supplies a POLogin, isMan chooses between them.
            String contentStr = "";
            if (loginUser != null) {
                if (loginUser.isMan()) {
                    contentStr += "你关注了他";
                } else {
                    contentStr += "你关注了她";
                }
            } else {
                contentStr += "你关注了他";
            }
            mTVContent.setText(contentStr);
        }
    }

    public void showRecallNotice(RecallNotificationMessage message) {
        if (message == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            // The recall counts as the viewer's own when its operator id equals the uid of the
            // POMember singleton; TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(POMember.getInstance().getUid(), message.getOperatorId())) {
                mTVContent.setText("你撤回了一条消息");
            } else {
                String nickName = "";
                // A non-empty remark on loginUser wins over its nickname; without loginUser the
                // user info carried by the recall is used, and with neither the quoted name stays
                // empty. For example, remark "" and nickname "Ann" yields Ann.
                if (loginUser != null) {
                    nickName = TextUtils.isEmpty(loginUser.getRemark()) ? loginUser.getNickName() : loginUser.getRemark();
                } else {
                    UserInfo infor = message.getUserInfo();
                    if (infor != null) {
                        nickName = infor.getName();
                    }
                }
                mTVContent.setText("'" + nickName + "'撤回了一条消息");
            }
        }
    }

    public void showServerExtraSaveNotice(ServerExtraSaveMessage message) {
        if (message == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            // Payloads where isMsg is false are not parsed and get the fixed fallback text.
            if (!message.isMsg()) {
                mTVContent.setText("收到新消息，请升级最新版本查看");
            } else {
                try {
                    // A Gson parse error or any runtime failure further down lands in the catch,
                    // which shows the same fallback text.
                    POServiceMsg temp = new Gson().fromJson(message.getContent(), POServiceMsg.class);
                    // Marks only once: if the stored status already reports listened, neither the
                    // local status nor RongMessageManager is touched again.
                    if (temp.isShowGiftTip()) {
                        if (currentMessage.getReceivedStatus() == null
                                || !currentMessage.getReceivedStatus().isListened()) {
                            // A fresh status replaces whatever the message carried and is flagged
                            // listened before being stored, so later binds of the same Message
                            // skip this block.
                            Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(2);
                            receivedStatus.setListened();
                            currentMessage.setReceivedStatus(receivedStatus);
                            // Reports the same flag through RongMessageManager by message id,
                            // alongside the local copy.
                            RongMessageManager.getInstance().setVoiceMessageListened(currentMessage.getMessageId());
                        }
                    }
                    if (temp != null) {
                        mTVContent.setText(temp.getMessage());
                    } else {
                        mTVContent.setText("收到新消息，请升级最新版本查看");
                    }
                } catch (Exception e) {
                    mTVContent.setText("收到新消息，请升级最新版本查看");
                    e.printStackTrace();
                }
            }
        }
    }

    public void showServerHintNotice(ServerHintMessage message) {
        if (message == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            try {
                // Same flow as showServerExtraSaveNotice, except that there is no isMsg gate and
                // the JSON comes from getSeeuMsgContent.
                POServiceMsg temp = new Gson().fromJson(message.getSeeuMsgContent(), POServiceMsg.class);
                if (temp.isShowGiftTip()) {
                    if (currentMessage.getReceivedStatus() == null
                            || !currentMessage.getReceivedStatus().isListened()) {
                        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(2);
                        receivedStatus.setListened();
                        currentMessage.setReceivedStatus(receivedStatus);
                        RongMessageManager.getInstance().setVoiceMessageListened(currentMessage.getMessageId());
                    }
                }
                if (temp != null) {
                    mTVContent.setText(temp.getMessage());
                } else {
                    mTVContent.setText("收到新消息，请升级最新版本查看");
                }
            } catch (Exception e) {
                mTVContent.setText("收到新消息，请升级最新版本查看");
                e.printStackTrace();
            }
        }
    }

    public void showPrivateExtraNotice(PrivateExtraMessage message) {
        if (message == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            String nickName = "";
            if (loginUser != null) {
                // Same name precedence as in showRecallNotice: remark, then nickname, then the
                // message's user info.
                nickName = TextUtils.isEmpty(loginUser.getRemark()) ? loginUser.getNickName() : loginUser.getRemark();
            } else {
                UserInfo infor = message.getUserInfo();
                if (infor != null) {
                    nickName = infor.getName();
                }
            }
            // isWorks is checked before isFirends, so a message with both flags only gets the
            // works text.
            if (message.isWorks()) {
                POMessageMedia mediaInfo = null;
                try {
                    // A parse failure leaves mediaInfo null, which hides the row instead of
                    // showing a fallback text.
                    mediaInfo = new Gson().fromJson(message.getSeeuMsgContent(), POMessageMedia.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mediaInfo != null) {
                    // The first text is used when the media's author id equals the current
                    // member's uid, the second otherwise; both embed the resolved nickname.
                    if (TextUtils.equals(POMember.getInstance().getUid(), mediaInfo.getAuthorId())) {
                        mTVContent.setText(nickName + "解锁了您的作品");
                    } else {
                        mTVContent.setText("您解锁了" + nickName + "的作品");
                    }
                } else {
                    rootView.setVisibility(View.GONE);
                }
            } else if (message.isFirends()) {
                // With a bound user, the nickname form is replaced by one of the two fixed texts
                // chosen by isMan, as in showFollowNotice; the nickname only appears when no user
                // is bound, and then comes from the message's user info.
                String contentBase = "你关注了" + nickName;
                if (loginUser != null) {
                    if (loginUser.isMan()) {
                        contentBase = "你关注了他";
                    } else {
                        contentBase = "你关注了她";
                    }
                }
                mTVContent.setText(contentBase);
            } else {
                // A message with neither flag set hides the row.
                rootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindUser(POLogin onMessageUser) {
        // A null user is ignored, so any earlier user stays in place.
        if (onMessageUser != null) {
            this.loginUser = onMessageUser;
            // Rebinding also re-runs the gift-tip check, but the listened flag set on the first
            // pass stops a second report.
            if (currentMessage != null) {
                bindMessage(currentMessage);
            }
        }
    }

    @Override
    public void setTopVisible(boolean showTopDivider) {
        // false uses GONE, so the divider takes no space rather than leaving a gap.
        mVVTop.setVisibility(showTopDivider ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimeVisible(boolean isHide) {

    }
}
