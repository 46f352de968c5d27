/*
 * Pages through the stored chat history with one target id and passes each page to a
 * MessageListView. loadData asks RongMessageManager for pageSize messages, using lastMessageId as
 * the paging anchor. It then reverses the page to oldest-first order and moves the anchor to the
 * oldest message. The next call therefore continues from there, and the result or failure goes to
 * the view.
 */
package unnamed;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.Collections;
import java.util.List;

public class PrivateMessagePresenter extends BasePresenter {
    private String targetId;
    MessageListView view;
    /**
     * -1 until the first non-empty page arrives, then the id of the oldest message fetched so far.
     */
    private int lastMessageId = -1;
    /**
     * A page shorter than this is taken to be the last one.
     */
    private int pageSize = 15;

    public PrivateMessagePresenter(MessageListView view, String targetId) {
        this.view = view;
        this.targetId = targetId;
    }

    @Override
    protected DataRequest createDataRequest(boolean loadMore) {
        Logger.log("PrivateMessagePresenter","PrivateMessagePresenter getListDataRequest");
        return null;
    }

    @Override
    public void loadData(final boolean loadMore) {
        Logger.log("PrivateMessagePresenter","PrivateMessagePresenter getListData");
        RongMessageManager.getInstance().getHistoryMessages(targetId, lastMessageId, pageSize, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                onMessagesFetched(messages);
            }

            public void onMessagesFetched(List<Message> messages){
                if (messages != null && messages.size() > 0){
                    //融云获取下来的数据是从新到老排列的，直接设置到界面需要反向排列
                    Collections.reverse(messages);
                    //设置下一条数据id
                    lastMessageId = messages.get(0).getMessageId();

                    // Example: 15 messages returned gives nextPageEnable true, while 9 gives
                    // false.
                    if (messages.size() < pageSize){
                        view.onMessagesLoaded(false, messages);
                    } else {
                        view.onMessagesLoaded(true, messages);
                    }
                } else {
                    // A null or empty result reports no further pages and passes the list through
                    // as it is, which may be null.
                    view.onMessagesLoaded(false, messages);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // lastMessageId is left unchanged on error, so a retry asks for the same page.
                Logger.log("PrivateMessagePresenter", "融云获取本地历史消息失败:" + errorCode);
                view.onLoadFailed();
            }
        });
    }
}
