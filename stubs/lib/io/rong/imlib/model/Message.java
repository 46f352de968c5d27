// Stand-in for the Rong Cloud IM SDK (io.rong.imlib.model.Message), not the real library.
// One stored message: where it belongs, who sent it, its content and its local states. Two
// Message objects are equal when they carry the same stored message id.
package io.rong.imlib.model;

public class Message {

    /**
     * This stub lacks some of the SDK's states, such as RECEIVED, so code here cannot set or
     * branch on them as it could with the SDK.
     */
    public enum SentStatus {
        SENDING,
        FAILED,
        SENT,
        READ
    }

    /** Local receive flags: bit 1 read, bit 2 listened (voice played / gift opened). */
    public static class ReceivedStatus {
        /**
         * Only the read and listened bits exist in this stub, whereas the SDK's ReceivedStatus
         * also tracks flags such as downloaded and retrieved.
         */
        private static final int READ = 1;
        private static final int LISTENED = 2;
        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isRead() {
            return (flag & READ) != 0;
        }

        public void setRead() {
            flag |= READ;
        }

        public boolean isListened() {
            return (flag & LISTENED) != 0;
        }

        public void setListened() {
            flag |= LISTENED;
        }
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private String senderUserId;
    private String objectName;
    private MessageContent content;
    private SentStatus sentStatus;
    private ReceivedStatus receivedStatus;
    private long sentTime;
    private long receivedTime;
    private String extra;

    public Message() {
    }

    /** A message not stored yet (id 0), addressed to targetId. */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.setContent(content);
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    /** Also sets the object name from the content's @MessageTag. */
    public void setContent(MessageContent content) {
        this.content = content;
        if (content != null) {
            io.rong.imlib.MessageTag tag = content.getClass().getAnnotation(io.rong.imlib.MessageTag.class);
            if (tag != null) {
                this.objectName = tag.value();
            }
        }
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Message)) {
            return false;
        }
        Message other = (Message) o;
        return messageId > 0 && messageId == other.messageId;
    }

    @Override
    public int hashCode() {
        return messageId > 0 ? messageId : System.identityHashCode(this);
    }
}
