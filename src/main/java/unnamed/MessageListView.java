/*
 * Receives pages of chat messages with a next-page flag, or is told that loading failed.
 */
package unnamed;

import io.rong.imlib.model.Message;

import java.util.List;

public interface MessageListView {
    void onMessagesLoaded(boolean nextPageEnable, List<Message> messages);
    void onLoadFailed();
}
