// Stand-in for the Rong Cloud IM SDK (io.rong.imlib.TypingMessage), not the real library.
package io.rong.imlib;

public final class TypingMessage {

    private TypingMessage() {
    }

    /** One peer's typing state: who types, what kind of message, and since when. */
    public static class TypingStatus {
        private final String userId;
        private final String typingContentType;
        private final long sentTime;

        public TypingStatus(String userId, String typingContentType, long sentTime) {
            this.userId = userId;
            this.typingContentType = typingContentType;
            this.sentTime = sentTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getTypingContentType() {
            return typingContentType;
        }

        public long getSentTime() {
            return sentTime;
        }
    }
}
