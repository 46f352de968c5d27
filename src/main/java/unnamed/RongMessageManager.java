/*
 * Wraps RongIMClient for one-to-one (PRIVATE) conversations behind a lazily created singleton.
 * Each outgoing or locally inserted content is stamped with a UserInfo built from the current
 * POMember's uid, nickname and thumbnail. Sends go through the shared sendMediaCallback, and local
 * inserts use per-call ResultCallbacks. Outcomes reach the rest of the app as EChatMessage events
 * on EventBus, each tagged with a numeric code. The remaining methods pass conversation queries
 * and settings straight to the client with the PRIVATE type fixed.
 */
package unnamed;

import android.net.Uri;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.po.POLocationInfo;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.POUnLockResult;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.rong.message.ClientDiceMessage;
import mobi.albemex.seeu.rong.message.PrivateExtraMessage;
import mobi.albemex.seeu.rong.message.PrivateExtraNoSaveMessage;
import mobi.albemex.seeu.rong.message.PrivateFollowMessage;
import mobi.albemex.seeu.rong.message.ServerExtraMessage;
import mobi.albemex.seeu.rong.message.ServerExtraSaveMessage;
import mobi.albemex.seeu.rong.message.ServerGiftMessage;
import mobi.albemex.seeu.rong.message.ServerHintMessage;
import mobi.albemex.seeu.rong.message.ServerSystemMessage;

import tv.privonex.base.po.POMember;

/**
 * Rong Message Manager
 */

public class RongMessageManager {

    /**
     * Created on the first getInstance call and never cleared, so every caller shares one manager
     * and therefore one sendMediaCallback.
     */
    private static RongMessageManager instance;

    public static RongMessageManager getInstance() {
        if (instance == null) {
            instance = new RongMessageManager();
        }
        return instance;

    }

    //发送录音消息
    public void sendVoiceMessage(String path, long timeInterval, String targetId) {
        // The recording is sent only when the file exists; otherwise the path is logged and no
        // callback or event fires, so callers get no other signal of the skip.
        if (FileUtils.exists(path)) {
            Uri uri = Uri.fromFile(new File(path));
            // The long duration is narrowed with an int cast, so any value above Integer.MAX_VALUE
            // wraps (for example 2147483648 becomes -2147483648) before it reaches VoiceMessage.
            VoiceMessage voiceMessage = VoiceMessage.obtain(uri, (int) timeInterval);
            // The sender profile is read from POMember at send time, so a nickname or avatar
            // change applies from the next message onward.
            UserInfo info = new UserInfo(POMember.getInstance().getUid(), POMember.getInstance().getNickName(), Uri.parse(POMember.getInstance().getThumbnail()));
            voiceMessage.setUserInfo(info);
            // The push content is the nickname, a colon and a fixed bracketed voice tag. The push
            // data is null, and progress, attach, success and error all go to sendMediaCallback.
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, voiceMessage, POMember.getInstance().getNickName() + ":" + "[语音]", null, sendMediaCallback);
        } else {
            Logger.log(RongMessageManager.class.getSimpleName(), "文件无效:" + path);
        }

    }

    //发送文字消息
    public void sendTextMessage(final String targetId, String message) {
        // Unlike sendMessage below, the push content here carries the full text: nickname "Ann"
        // and message "hi" give "Ann:hi".
        TextMessage textMessage = TextMessage.obtain(message);
        UserInfo info = new UserInfo(POMember.getInstance().getUid(), POMember.getInstance().getNickName(), Uri.parse(POMember.getInstance().getThumbnail()));
        textMessage.setUserInfo(info);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, textMessage, POMember.getInstance().getNickName() + ":" + message, null, sendMediaCallback);

    }

    //插入文字消息到本地数据库
    public void insertTextMessage(final String targetId, String message, String extra) {
        // Writes only to the local store and sends nothing over the network; the caller's extra
        // string is stored on the message.
        TextMessage textMessage = TextMessage.obtain(message);
        textMessage.setExtra(extra);
        UserInfo info = new UserInfo(POMember.getInstance().getUid(), POMember.getInstance().getNickName(), Uri.parse(POMember.getInstance().getThumbnail()));
        textMessage.setUserInfo(info);
        // Passing the current member's uid as sender makes the inserted row look like one this
        // user sent.
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, targetId, POMember.getInstance().getUid(), textMessage, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                // Posts code 512, the same code onAttached uses for a locally attached outgoing
                // message, so listeners handle both alike.
                handleInsertedMessage(message);

            }

            private void handleInsertedMessage(Message message) {
                EventBus.getDefault().post(new EChatMessage(512, message));

            }

            // Insert failures are swallowed, so no event is posted and the caller is not told.
            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

    }

    //插入自定义消息
    public void insertMessageContent(final String targetId, MessageContent messageContent) {
        // A null content is ignored silently; otherwise it behaves like insertTextMessage but
        // keeps whatever extra the content already carries.
        if (null != messageContent) {
            UserInfo info = new UserInfo(POMember.getInstance().getUid(), POMember.getInstance().getNickName(), Uri.parse(POMember.getInstance().getThumbnail()));
            // This overwrites any UserInfo already set on the supplied content.
            messageContent.setUserInfo(info);
            RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, targetId, POMember.getInstance().getUid(), messageContent, new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {
                    handleInsertedMessage(message);

                }

                private void handleInsertedMessage(Message message) {
                    EventBus.getDefault().post(new EChatMessage(512, message));

                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }

    }

    //获取关注消息并逐条删除
    public void getFollowHistory(final String targetId) {
        // Asks for at most 10 history messages whose object name is "SEEU:SeeuFollowMsg", starting
        // from message id -1. A single call therefore clears at most 10 such messages.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, "SEEU:SeeuFollowMsg", -1, 10, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                handleHistory(messages);
            }

            private void handleHistory(List<Message> messages) {
                // A null or empty result does nothing. Otherwise each message is deleted
                // separately, so each success posts its own code 1280 event.
                if (null != messages && messages.size() > 0) {
                    for (Message message : messages) {
                        removeMessage(message);
                    }

                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });


    }

    //发送媒体消息
    public void sendMediaMessage(String targetId, POMessageMedia media) {
        // Title, content and image are fixed values; the real payload is the POMessageMedia
        // serialised to JSON in extra, so receivers must parse extra.
        RichContentMessage richContentMessage = RichContentMessage.obtain("标题", "内容", "http://rongcloud.cn/images/logo.png");
        UserInfo info = new UserInfo(POMember.getInstance().getUid(), POMember.getInstance().getNickName(), Uri.parse(POMember.getInstance().getThumbnail()));
        richContentMessage.setUserInfo(info);
        richContentMessage.setExtra(new Gson().toJson(media));

        StringBuilder stringBuilderPush = new StringBuilder();
        stringBuilderPush.append(POMember.getInstance().getNickName()).append(":");

        // isVideo picks the bracketed tag in the push text, a video tag if true and a picture tag
        // otherwise, so the push names the media kind while the message body does not.
        if (media.isVideo()) {
            stringBuilderPush.append("[视频]");

        } else {
            stringBuilderPush.append("[图片]");

        }
        String pushMessage = stringBuilderPush.toString();
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, richContentMessage, pushMessage, null, sendMediaCallback);

    }

    //发送定位消息
    public void sendPoiMessage(String targetId, PoiInfo poiInfo, String sharePicturePath) {
        try {
            // Coordinates and name come from the POI, and the map thumbnail is loaded from
            // sharePicturePath through ImageLoader2.fromFile.
            LocationMessage locationMessage = LocationMessage.obtain(poiInfo.location.latitude, poiInfo.location.longitude, poiInfo == null ? "" : poiInfo.name, ImageLoader2.fromFile(sharePicturePath));
            POLocationInfo POLocationInfo = new POLocationInfo();
            // The POI address is not part of LocationMessage's own fields, so it travels as JSON
            // in extra inside a POLocationInfo.
            POLocationInfo.setDesc(poiInfo.address);
            locationMessage.setExtra(new Gson().toJson(POLocationInfo));
            Message message1 = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, locationMessage);
            String pushMessage = POMember.getInstance().getNickName() + ":" + "[位置]";
            // Location messages go through sendLocationMessage on a prebuilt Message rather than
            // sendMessage; the push data is an empty string.
            RongIMClient.getInstance().sendLocationMessage(message1, pushMessage, "", sendMediaCallback);
        } catch (Exception e) {
            // Any exception while building or sending is caught and only logged, so callers get no
            // failure event.
            e.printStackTrace();
            Logger.log(RongMessageManager.class.getSimpleName(), "发送位置错误");
        }

    }

    //发送自定义消息, MessageContent 为自定义的消息
    public void sendContentMessage(MessageContent messageContent, String targetId) {
        // Generic send used by sendMessage and usable for the registered custom types. The
        // content's UserInfo is replaced, and push content and push data are both empty strings.
        UserInfo info = new UserInfo(POMember.getInstance().getUid(), POMember.getInstance().getNickName(), Uri.parse(POMember.getInstance().getThumbnail()));
        messageContent.setUserInfo(info);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, messageContent, "", "", sendMediaCallback);

    }

    //发送位置消息
    public void sendLocationMessage(String targetId, LocationMessage locationMessage) {
        try {
            // Builds a new LocationMessage from the given one's latitude, longitude, POI, image
            // URI and extra before sending, so the caller's object itself is not what gets sent.
            LocationMessage locationMessage1 = LocationMessage.obtain(locationMessage.getLat(), locationMessage.getLng(), locationMessage.getPoi(), locationMessage.getImgUri());
            locationMessage1.setExtra(locationMessage.getExtra());
            Message message1 = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, locationMessage1);
            // The push text here is a plain phrase after the nickname, not the bracketed tag
            // sendPoiMessage uses.
            String pushMessage = POMember.getInstance().getNickName() + ":" + "发送了一个位置";
            RongIMClient.getInstance().sendLocationMessage(message1, pushMessage, null, sendMediaCallback);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(RongMessageManager.class.getSimpleName(), "发送位置错误");
        }
    }

    //插入媒体消息,本地
    public void insertMediaMessage(String targetId, POMessageMedia media, final RongIMClient.ResultCallback<Message> callback) {
        // Builds the same rich content as sendMediaMessage but inserts it locally with the current
        // time as its sent time.
        RichContentMessage richContentMessage = RichContentMessage.obtain("标题", "内容", "http://rongcloud.cn/images/logo.png");
        UserInfo info = new UserInfo(POMember.getInstance().getUid(), POMember.getInstance().getNickName(), Uri.parse(POMember.getInstance().getThumbnail()));
        richContentMessage.setUserInfo(info);
        richContentMessage.setExtra(new Gson().toJson(media));

        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, targetId, POMember.getInstance().getUid(), richContentMessage, System.currentTimeMillis(), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                handleInsertedMessage(message);

            }

            private void handleInsertedMessage(Message message) {
                Logger.log(RongMessageManager.class.getSimpleName(), "插入消息本地成功");
                // The caller's callback is optional and runs before the 512 event is posted, so it
                // sees the stored message first.
                if (null != callback) {
                    callback.onSuccess(message);

                }
                EventBus.getDefault().post(new EChatMessage(512, message));

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // Unlike the other insert methods, failures here are logged and forwarded to the
                // optional callback.
                Logger.log(RongMessageManager.class.getSimpleName(), "插入消息失败" + e.getMessage());
                if (null != callback) {
                    callback.onError(e);
                }

            }
        });
    }

    //向本地数据库插入收到的消息
    public void saveMessage(MessageContent messageContent, long sendTime, String targetId, String sendId, final RongIMClient.ResultCallback<Message> callback) {
        // Stores a message as received from sendId rather than sent by this user. The status is
        // built from 0, and only its read flag is logged.
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
        Logger.log(RongMessageManager.class.getSimpleName(), receivedStatus.isRead() ? "已读" : "未读");

        // A sendTime of zero or less falls back to now: with sendTime 0 the stored time is
        // System.currentTimeMillis(). A positive value such as 1000 is kept as is.
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, sendId, receivedStatus, messageContent, sendTime > 0 ? sendTime : System.currentTimeMillis(), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                handleInsertedMessage(message);

            }

            private void handleInsertedMessage(Message message) {
                if (null != callback) {
                    callback.onSuccess(message);
                }
                EventBus.getDefault().post(new EChatMessage(512, message));

            }

            // Failures are not forwarded, so the caller's callback never hears of them.
            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    //撤回消息
    public void recallMessage(final Message message) {
        // Recall runs with null push content. Only success changes local state.
        RongIMClient.getInstance().recallMessage(message, null, new RongIMClient.ResultCallback<RecallNotificationMessage>() {
            @Override
            public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                handleRecalled(recallNotificationMessage);

            }

            private void handleRecalled(RecallNotificationMessage recallNotificationMessage) {
                Logger.log(RongMessageManager.class.getSimpleName(), "撤回消息成功");
                // Mutates the caller's Message in place, swapping its content for the recall
                // notification, then posts code 1024 with that same object.
                message.setContent(recallNotificationMessage);
                EventBus.getDefault().post(new EChatMessage(1024, message));

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On failure the message keeps its content and no event is posted.
                Logger.log(RongMessageManager.class.getSimpleName(), "撤回消息失败:" + e.getMessage());

            }
        });
    }

    //获取历史消息
    public void getHistoryMessages(String targetId, int oldMessageId, int count, RongIMClient.ResultCallback<List<Message>> callback) {
        // A thin pass-through: oldMessageId and count reach the client unchanged, and the caller's
        // callback gets the result directly.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, oldMessageId, count, callback);
    }

    //获取会话列表
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback, Conversation.ConversationType.PRIVATE);
    }

    //获取未读消息总数
    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getTotalUnreadCount(callback);
    }

    //清除未读消息标记
    public void clearUnreadCount(final String targetId) {
        // Result is logged only; callers wanting to refresh unread badges must query
        // getTotalUnreadCount themselves.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE
                , targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        handleCleared(aBoolean);

                    }

                    private void handleCleared(Boolean aBoolean) {
                        Logger.log(RongMessageManager.class.getSimpleName(), "清除成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        Logger.log(RongMessageManager.class.getSimpleName(), "清除失败" + e.getMessage());

                    }
                });
    }

    //删除某个会话
    public void removeConversation(String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, callback);
    }

    //将某个会话置顶
    public void setConversationToTop(String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, isTop, callback);
    }

    //删除单条消息
    public void deleteMessageLocal(final Message message) {
        // Deletes one message from the local store by its id. Success posts code 2304, which sets
        // it apart from removeMessage (1280); failures post nothing.
        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleDeleted(aBoolean);
            }

            private void handleDeleted(Boolean aBoolean) {
                EventBus.getDefault().post(new EChatMessage(2304, message));
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    //删除单条消息
    public void removeMessage(final Message message) {
        // Same deletion as deleteMessageLocal, but success posts code 1280. getFollowHistory uses
        // this variant.
        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleDeleted(aBoolean);
            }

            private void handleDeleted(Boolean aBoolean) {
                EventBus.getDefault().post(new EChatMessage(1280, message));
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * Delegates to deleteMessageLocal, so listeners receive code 2304.
     */
    public void deleteMessage(Message message) {
        deleteMessageLocal(message);

    }

    //清空聊天记录
    public void clearMessages(final String targetId) {
        // On success the event payload is the targetId string rather than a Message, so code 768
        // listeners must expect a String.
        RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleCleared(aBoolean);

            }

            private void handleCleared(Boolean aBoolean) {
                EventBus.getDefault().post(new EChatMessage(768, targetId));

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    //设置某个会话的消息免打扰状态
    public void setDoNotDisturb(String targetId, boolean noDisturb) {
        // The boolean maps to DO_NOT_DISTURB when true and NOTIFY when false; there is no third
        // state.
        RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
                targetId, noDisturb ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        handleStatusSet(conversationNotificationStatus);

                    }

                    private void handleStatusSet(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        Logger.log(RongMessageManager.class.getSimpleName(), "设置消息提醒成功");
                        // Code 1536 is posted with a null payload, so listeners get no
                        // conversation id and must re-query whatever they show.
                        EventBus.getDefault().post(new EChatMessage(1536, null));

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        Logger.log(RongMessageManager.class.getSimpleName(), "设置消息提醒失败" + e.getMessage());

                    }
                });
    }

    //获取某个会话的消息免打扰状态
    public void getNotificationStatus(String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, callback);
    }

    //获取对方是否被屏蔽的状态
    public void getBlacklistStatus(String targetId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        RongIMClient.getInstance().getBlacklistStatus(targetId, callback);
    }

    //发送正在输入状态
    public void sendTypingStatus(String targetId, String typingContentType) {
        // Typing status is skipped only when the member is a VIP with hiding on. A non-VIP, or a
        // VIP with isVipHide false, still sends it.
        if (!POMember.getInstance().isVip() || !POMember.getInstance().isVipHide()) {
            RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.PRIVATE, targetId, typingContentType);
        }
    }

    //发送已读回执
    public void sendReadReceipt(String targetId, long timestamp) {
        // The caller supplies the timestamp; sendMediaCallback's onSuccess passes the current
        // time.
        RongIMClient.getInstance().sendReadReceiptMessage(Conversation.ConversationType.PRIVATE, targetId, timestamp);
    }

    //设置读过语音消息的状态,不发送远程消息
    public void setVoiceMessageListened(int messageId) {
        // Builds a status from 2 and then marks it listened; this changes only the local record
        // and sends nothing to the other side.
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(2);
        receivedStatus.setListened();

        RongIMClient.getInstance().setMessageReceivedStatus(messageId, receivedStatus, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleStatusSet(aBoolean);

            }

            private void handleStatusSet(Boolean aBoolean) {
                Logger.log(RongMessageManager.class.getSimpleName(), "setMessageReceivedStatus 设置语音消息已读成功或者设置发送礼物状态成功");

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Logger.log(RongMessageManager.class.getSimpleName(), " setMessageReceivedStatus 设置语音消息已读成功或者设置发送礼物状态失败");

            }
        });

    }

    //修改消息的扩展字段
    public void setMessageExtra(int messageId, String extra) {
        // Replaces the stored extra string of a local message by id; the outcome is only logged.
        RongIMClient.getInstance().setMessageExtra(messageId, extra, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleExtraSet(aBoolean);

            }

            private void handleExtraSet(Boolean aBoolean) {
                Logger.log(RongMessageManager.class.getSimpleName(), "修改拓展成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Logger.log(RongMessageManager.class.getSimpleName(), "修改拓展失败");
            }
        });

    }

    //消息发送回调
    public IRongCallback.ISendMediaMessageCallback sendMediaCallback = new IRongCallback.ISendMediaMessageCallback() {

        // sendMediaCallback is a public field shared by every send method. Progress and cancel
        // only log, and the int is the progress value reported by the client.
        @Override
        public void onProgress(Message message, int i) {

            Logger.log("RongMessageManager", "发送消息进度" + i);
        }

        @Override
        public void onCanceled(Message message) {
            Logger.log("RongMessageManager", "发送消息取消");
        }

        // Fires when the outgoing message has been stored locally, before delivery. Posting 512
        // here lets the chat view show it at once.
        @Override
        public void onAttached(Message message) {//发送本地成功返回
            Logger.log("RongMessageManager", "发送消息本地成功");
            EventBus.getDefault().post(new EChatMessage(512, message));

        }

        @Override
        public void onSuccess(Message message) {//发送网络成功返回
            Logger.log("RongMessageManager", "发送消息网络成功");
            // After network delivery an unlock request carrying the target id as "tid" is started;
            // its result is only logged.
            Map<String, String> params = new HashMap<>();
            params.put("tid", message.getTargetId());
            new UnLockMessageRequest() {

                @Override
                public void onFinish(boolean success, String message, Object data) {
                    handleUnlockResult(success, message, (POUnLockResult) data);
                }

                private void handleUnlockResult(boolean success, String message, POUnLockResult result) {
                    if (success) {
                        Logger.log("RongMessageManager", "打点成功:");
                    } else {
                        Logger.log("RongMessageManager", "打点失败:" + message);
                    }

                }
            }.startRequest(params);


            // Delivery posts code 1024, then sends a read receipt to the same target stamped with
            // the current time.
            EventBus.getDefault().post(new EChatMessage(1024, message));
            RongMessageManager.getInstance().sendReadReceipt(message.getTargetId(), System.currentTimeMillis());

        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            Logger.log("RongMessageManager", "发送消息失败" + errorCode.getMessage());
            // A channel-invalid error triggers a token refresh through RongYunManager, and a
            // blacklist rejection shows a toast. Other errors are only logged.
            if (errorCode == RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID) {
                RongYunManager.getInstance().refreshToken();
            } else if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
                ToastUtil.show("对方已将您拉黑，暂时无法对话");
            }
            // Failure posts code 1024, the same code as success, so listeners must read the
            // message itself to tell the outcomes apart.
            EventBus.getDefault().post(new EChatMessage(1024, message));
        }
    };

    /** Registers the app's own message types with the IM client so they can be stored and read back. */
    public static void init() {
        RongIMClient.registerMessageType(PrivateExtraMessage.class);
        RongIMClient.registerMessageType(PrivateExtraNoSaveMessage.class);
        RongIMClient.registerMessageType(PrivateFollowMessage.class);
        RongIMClient.registerMessageType(ServerGiftMessage.class);
        RongIMClient.registerMessageType(ServerHintMessage.class);
        RongIMClient.registerMessageType(ServerExtraMessage.class);
        RongIMClient.registerMessageType(ServerExtraSaveMessage.class);
        RongIMClient.registerMessageType(ServerSystemMessage.class);
        RongIMClient.registerMessageType(ClientDiceMessage.class);
    }

    /** A text message carrying an extra (JSON) string. */
    public void sendMessage(String targetId, String text, String extra) {
        // Goes through sendContentMessage, so unlike sendTextMessage the push content is empty and
        // the text does not appear in the push.
        TextMessage textMessage = TextMessage.obtain(text);
        textMessage.setExtra(extra);
        sendContentMessage(textMessage, targetId);
    }
}
