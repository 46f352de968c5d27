// Stand-in for the Rong Cloud IM SDK (io.rong.imlib.model.Conversation), not the real library.
// A snapshot of one conversation in the stand-in's local store, as getConversationList returns it.
package io.rong.imlib.model;

public class Conversation {

    /**
     * This stub defines only PRIVATE, whereas the SDK's ConversationType also has group, chat
     * room, system and other conversation types.
     */
    public enum ConversationType {
        PRIVATE
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB,
        NOTIFY
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final boolean top;
    private final int unreadMessageCount;
    private final Message latest;
    private final ConversationNotificationStatus notificationStatus;

    public Conversation(ConversationType conversationType, String targetId, boolean top, int unreadMessageCount,
                        Message latest, ConversationNotificationStatus notificationStatus) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.top = top;
        this.unreadMessageCount = unreadMessageCount;
        this.latest = latest;
        this.notificationStatus = notificationStatus;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isTop() {
        return top;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    /** The newest message's content, or null when the conversation holds no message. */
    public MessageContent getLatestMessage() {
        return latest == null ? null : latest.getContent();
    }

    public int getLatestMessageId() {
        return latest == null ? 0 : latest.getMessageId();
    }

    public String getObjectName() {
        return latest == null ? null : latest.getObjectName();
    }

    public String getSenderUserId() {
        return latest == null ? null : latest.getSenderUserId();
    }

    public long getSentTime() {
        return latest == null ? 0 : latest.getSentTime();
    }

    public long getReceivedTime() {
        return latest == null ? 0 : latest.getReceivedTime();
    }
}
