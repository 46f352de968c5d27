/*
 * Keeps one process-wide RongIMClient connection and turns its callbacks into app events. The
 * private constructor registers the connection, receive, recall, typing and read-receipt
 * listeners. Each listener logs and posts an event on EventHub, and private-chat messages may also
 * be stored through RongMessageManager or update LoginCache. startConnect connects with a
 * server-issued token. An incorrect token sends code 256 to the handler, whose refreshToken
 * fetches a fresh token and calls startConnect again. Chat partners missing from LoginCache are
 * queued as code 512 so their member info is fetched from the handler's queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.po.POGiftSendInfoServer;
import mobi.albemex.seeu.po.PoRongToken;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.po.eventbus.EChatStateChange;
import mobi.albemex.seeu.po.eventbus.ESystemMessage;
import mobi.albemex.seeu.rong.message.ClientDiceMessage;
import mobi.albemex.seeu.rong.message.PrivateExtraMessage;
import mobi.albemex.seeu.rong.message.PrivateExtraNoSaveMessage;
import mobi.albemex.seeu.rong.message.ServerExtraSaveMessage;
import mobi.albemex.seeu.rong.message.ServerGiftMessage;
import mobi.albemex.seeu.rong.message.ServerHintMessage;
import mobi.albemex.seeu.rong.message.ServerSystemMessage;

public class RongYunManager {
    /**
     * Created lazily by getInstance and reused afterwards. Its constructor is the only place the
     * listeners are registered.
     */
    private static RongYunManager instance;
    private RongIMClient.ReadReceiptListener readReceiptListener;
    private RongIMClient.OnReceiveMessageListener receiveListener;
    private RongIMClient.OnRecallMessageListener recallListener;
    private RongIMClient.TypingStatusListener typingListener;

    /**
     * Field initializers, including handler, run before this body, so the listeners created here
     * can already post to handler.
     */
    private RongYunManager() {
        initConnectionListener();
        initReceiveListener();
        initRecallListener();
        initTypingListener();
        initReadReceiptListener();
    }

    /**
     * The first call must happen on a thread with a Looper. Constructing the instance creates
     * handler with the no-argument Handler constructor, which binds to the calling thread's
     * Looper.
     */
    public static RongYunManager getInstance() {
        if (instance == null) {
            instance = new RongYunManager();
        }
        return instance;
    }

    /**
     * 用 token 连接融云，仅在主进程中执行。
     *
     * @param token 从服务端获取的用户身份令牌（Token）。
     */
    public void startConnect(String token) {
        // Only the main process, whose process name equals the package name, connects. In any
        // other process of the app the call returns without connecting.
        if (!MeetApplication.getInstance().getApplicationInfo().packageName.equals(AppInfo.getProcessName(MeetApplication.getInstance()))) {
            return;
        }
        Logger.info("RongYunManager", "--startConnect");
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Logger.info("RongIMClient", "--onSuccess---" + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.info("RongIMClient", "--onError" + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                Logger.info("RongIMClient", "--onTokenIncorrect");
                // Code 256 makes the handler call refreshToken, which fetches a new token and
                // calls startConnect again. Every incorrect-token callback starts another such
                // round.
                handler.sendEmptyMessage(256);
            }
        });
    }

    public void logout2() {
        RongIMClient.getInstance().logout();
    }

    /**
     * Because dispatchMessage itself is overridden, only msg.what is examined. Code 256 refreshes
     * the token, 512 fetches member info for the user id in msg.obj, and any other code is
     * ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    Logger.info("RongYunManager", "开始重新获取token");
                    refreshToken();
                    break;
                case 512:
                    // msg.obj is the conversation target id set by the receive listener, so it is
                    // non-null on this path.
                    LoginCache.fetchMemberInfo(msg.obj.toString());
                    break;
                default:
                    break;
            }

        }

    };

    private void initConnectionListener() {
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    Logger.info("RongYunManager", "rong已连接");
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
                    Logger.info("RongYunManager", "rong 正在连接");
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
                    Logger.info("RongYunManager", "rong 未连接");
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                    Logger.info("RongYunManager", "rong 以在其他设备登录");
                    EventHub.getDefault().post(new ESystemMessage(256, "您的账号在其他设备上登录。"));
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE) {
                    Logger.info("RongYunManager", "rong 网络问题");
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.SERVER_INVALID) {
                    Logger.info("RongYunManager", "rong 服务器异常或无法连接。");
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
                    Logger.info("RongYunManager", "Token 不正确");
                }
            }
        });
    }

    private void initReceiveListener() {
        // The fields start null, so each guard registers its listener once, on the first call from
        // the constructor.
        if (receiveListener == null) {
            receiveListener = new RongIMClient.OnReceiveMessageListener() {
                @Override
                public boolean onReceived(io.rong.imlib.model.Message message, int left) {
                    Logger.info("RongYunManager", "ywl:message-" + left);
                    // Only private conversations are handled. Other conversation types are just
                    // logged, and the listener still returns true for them.
                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        // Every private message is posted as EChatMessage code 512 before its
                        // content type is inspected. Subscribers therefore see it whichever branch
                        // runs below, including unknown types.
                        EChatMessage eChat = new EChatMessage(512, message);
                        EventHub.getDefault().post(eChat);
                        if (message.getContent() instanceof TextMessage) { // 文本消息
                            TextMessage textMessage = (TextMessage) message.getContent();
                            textMessage.getUserInfo();
                            Logger.info("RongYunManager", "收到一条文字消息");
                        } else if (message.getContent() instanceof VoiceMessage) { // 语音消息
                            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                            voiceMessage.getUserInfo();
                            Logger.info("RongYunManager", "收到一条语音信息");
                        } else if (message.getContent() instanceof RichContentMessage) { // 图文消息
                            RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
                            richContentMessage.getUserInfo();
                            Logger.info("RongYunManager", "收到一条图文信息");
                        } else if (message.getContent() instanceof PrivateExtraNoSaveMessage) {
                            // 扩展消息
                            PrivateExtraNoSaveMessage extraMessage = (PrivateExtraNoSaveMessage) message.getContent();
                            extraMessage.getUserInfo();
                            // The no-save variant is rebuilt as a PrivateExtraMessage with the
                            // same type and content, then inserted into local storage under the
                            // conversation's target id.
                            PrivateExtraMessage privateExtraMessage = PrivateExtraMessage.obtain(extraMessage.getSeeuMsgType(), extraMessage.getSeeuMsgContent());
                            RongMessageManager.getInstance().insertMessageContent(message.getTargetId(), privateExtraMessage);
                            Logger.info("RongYunManager", "收到一条拓展消息");
                        } else if (message.getContent() instanceof ServerExtraSaveMessage) {
                            // 扩展消息
                            ServerExtraSaveMessage extraMessage = (ServerExtraSaveMessage) message.getContent();
                            extraMessage.getUserInfo();
                            // Gift parsing and both save calls sit inside this try, so a malformed
                            // payload is printed and skipped without leaving the listener. The
                            // LoginCache lookup below still runs.
                            try {
                                if (extraMessage.isGift()) {
                                    // The content is parsed as JSON into POGiftSendInfoServer. A
                                    // sender that carries login data refreshes the cached login
                                    // before the gift is saved.
                                    POGiftSendInfoServer giftInfo = new Gson().fromJson(extraMessage.getContent(), POGiftSendInfoServer.class);
                                    if (giftInfo.getSender() != null && giftInfo.getSender().getPoLogin() != null) {
                                        //更新登陆缓存
                                        LoginCache.upsertLogin(giftInfo.getSender().getPoLogin());
                                    }
                                    // Gift and hint contents are re-wrapped as ServerGiftMessage
                                    // or ServerHintMessage and saved with the incoming message's
                                    // sent time, target id and sender id. Content that is neither
                                    // a gift nor a msg is not saved.
                                    ServerGiftMessage serverGiftMessage = ServerGiftMessage.obtain(extraMessage.getMsgType(), extraMessage.getContent());
                                    RongMessageManager.getInstance().saveMessage(serverGiftMessage, message.getSentTime(), message.getTargetId(), message.getSenderUserId(), null);
                                } else if (extraMessage.isMsg()) {
                                    ServerHintMessage serverHintMessage = ServerHintMessage.obtain(extraMessage.getMsgType(), extraMessage.getContent());
                                    RongMessageManager.getInstance().saveMessage(serverHintMessage, message.getSentTime(), message.getTargetId(), message.getSenderUserId(), null);
                                }
                                Logger.info("RongYunManager", "收到一条服务器的消息");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (message.getContent() instanceof LocationMessage) {
                            // 位置消息
                            LocationMessage locationMessage = (LocationMessage) message.getContent();
                            locationMessage.getUserInfo();
                            Logger.info("RongYunManager", "收到一条定位信息");
                        } else if (message.getContent() instanceof ServerSystemMessage) {
                            ServerSystemMessage systemMessage = (ServerSystemMessage) message.getContent();
                            // An exit system message posts ESystemMessage code 256, the same code
                            // used for the other-device login, with a ban notice text. Other
                            // system messages are only logged.
                            if (systemMessage.isExit()) {
                                EventHub.getDefault().post(new ESystemMessage(256, "您的账号被封禁。"));
                            }
                            Logger.info("RongYunManager", "收到一条系统操作消息");
                        } else if (message.getContent() instanceof ClientDiceMessage) {
                            Logger.info("RongYunManager", "收到一条骰子消息");
                            ClientDiceMessage diceMessage = (ClientDiceMessage) message.getContent();
                            diceMessage.getUserInfo();
                        } else {
                            Logger.info("RongYunManager", "收到一条未知消息");
                        }

                        // 本地没有对方的登录信息时，交给 handler 去获取
                        if (LoginCache.getLogin(message.getTargetId()) == null) {
                            // Code 512 hands the target id to handler, so
                            // LoginCache.fetchMemberInfo runs from the handler's queue rather than
                            // inside this callback.
                            Message msg = Message.obtain();
                            msg.what = 512;
                            msg.obj = message.getTargetId();
                            handler.sendMessage(msg);
                        }

                    } else {
                        Logger.info("RongYunManager", "收到一条非私聊消息");
                    }
                    // Returns true for every message, whether private, non-private or of unknown
                    // content.
                    return true;
                }
            };
            RongIMClient.setOnReceiveMessageListener(receiveListener);
        }
    }

    private void initReadReceiptListener() {
        if (readReceiptListener == null) {
            readReceiptListener = new RongIMClient.ReadReceiptListener() {
                @Override
                public void onReadReceiptReceived(io.rong.imlib.model.Message message) {
                    Logger.info("RongYunManager", "消息已读回执");
                    // Read receipts reach subscribers as EChatMessage code 4096. The receipt
                    // request and response callbacks below are only logged.
                    EventHub.getDefault().post(new EChatMessage(4096, message));
                }

                @Override
                public void onMessageReceiptRequest(Conversation.ConversationType conversationType, String s, String s1) {
                    Logger.info("RongYunManager", "onMessageReceiptRequest");
                }

                @Override
                public void onMessageReceiptResponse(Conversation.ConversationType conversationType, String s, String s1, HashMap<String, Long> hashMap) {
                    Logger.info("RongYunManager", "onMessageReceiptResponse");
                }
            };
            RongIMClient.setReadReceiptListener(readReceiptListener);
        }
    }

    private void initRecallListener() {
        if (recallListener == null) {
            recallListener = new RongIMClient.OnRecallMessageListener() {
                @Override
                public boolean onMessageRecalled(io.rong.imlib.model.Message message, RecallNotificationMessage recallNotificationMessage) {
                    Logger.info("RongYunManager", "消息撤回 message:" + message.getMessageId() + "recallNotificationMessage:");
                    // The recalled message's content is replaced with the recall notice before it
                    // is posted as EChatMessage code 1024. Subscribers thus receive the original
                    // message id together with the new content.
                    message.setContent(recallNotificationMessage);
                    EventHub.getDefault().post(new EChatMessage(1024, message));
                    return true;
                }
            };
            RongIMClient.setOnRecallMessageListener(recallListener);
        }
    }

    private void initTypingListener() {
        if (typingListener == null) {
            typingListener = new RongIMClient.TypingStatusListener() {
                @Override
                public void onTypingStatusChanged(Conversation.ConversationType conversationType, String targetId, Collection<TypingStatus> typingStatusSet) {
                    Logger.info("RongYunManager", "对方正在输入");
                    // A non-empty collection posts EChatStateChange code 256 carrying the content
                    // type of the first status from its iterator; later statuses are ignored. An
                    // empty collection posts code 512 with a null type.
                    if (typingStatusSet.size() > 0) {
                        Iterator<TypingStatus> it = typingStatusSet.iterator();
                        String messageType = it.next().getTypingContentType();
                        EChatStateChange eChatStateChange = new EChatStateChange(256, targetId, messageType);
                        EventHub.getDefault().post(eChatStateChange);
                    } else {
                        EChatStateChange eChatStateChange = new EChatStateChange(512, targetId, null);
                        EventHub.getDefault().post(eChatStateChange);
                    }
                }
            };
            RongIMClient.setTypingStatusListener(typingListener);
        }
    }

    /**
     * 刷新Token
     */
    public void refreshToken() {
        // The token request is sent with an empty parameter map.
        Map<String, String> maps = new HashMap<>();
        new RongTokenRequest() {
            @Override
            public void onFinish(boolean success, String errorMsg, Object resp) {
                // resp is cast to PoRongToken. On success its ry_token goes to startConnect, which
                // checks the process again before connecting. On failure nothing further happens.
                handleResult(success, errorMsg, ((PoRongToken) resp));
            }

            public void handleResult(boolean success, String errorMsg, PoRongToken data) {
                if (success) {
                    startConnect(data.getRy_token());
                }
            }
        }.request(maps);
    }
}
