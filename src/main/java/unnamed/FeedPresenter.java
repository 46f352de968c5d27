/*
 * Drives the feed screen: BasePresenter pages through DynamicListRequest results built by
 * createRequest, while side calls fetch suggested users, mark a user as not interesting, and post
 * comments or replies. Paged results update the shared next cursor before FeedCallback hears of
 * them. Comment results are broadcast on EventBus as EComment rather than sent through the
 * callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POCommentOptional;
import mobi.albemex.seeu.po.PODynamicList;
import mobi.albemex.seeu.po.POSearch;
import mobi.albemex.seeu.po.eventbus.EComment;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragmentActivity;

public class FeedPresenter extends BasePresenter {

    FeedCallback listener;

    public FeedPresenter(FeedCallback listener) {
        this.listener = listener;
    }

    @Override
    protected DataRequest createRequest(boolean isRefresh) {
        return new DynamicListRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                // The raw POListData cast is unchecked; the items are assumed to be the
                // PODynamicList entries that DynamicListRequest parsed.
                handleResult(success, message, (POListData) data);
            }

            public void handleResult(boolean success, String message, POListData<PODynamicList> data) {
                if (success) {
                    // The cursor only advances on success, so a failed page keeps the previous
                    // cursor.
                    FeedPresenter.this.setNextCursor(data.getNext_cursor());
                }
                // The listener also hears of failures, with success false and whatever data the
                // request produced.
                if (isRefresh) {
                    FeedPresenter.this.listener.onListLoaded(success, data);
                } else {
                    FeedPresenter.this.listener.onMoreLoaded(success, data);
                }
            }
        };
    }

    /**
     * Reloads the feed from its first page together with the suggested users.
     */
    public void loadFeed() {
        loadData(false);
        loadSearchHistory();
    }

    public void loadSearchHistory() {
        Map<String, String> params = new HashMap<>();
        // Sends count 10 to the suggest_user path, and results reach onSearchHistory only on
        // success.
        params.put("count", "10");

        new SearchHistoryRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                handleResult(success, message, (POListData) data);
            }

            public void handleResult(boolean success, String message, POListData<POSearch> data) {
                if (success) {
                    FeedPresenter.this.listener.onSearchHistory(data);
                }
            }
        }.execute(params);
    }

    /**
     * On success, position is handed back unchanged to onUninterested; nothing happens on failure.
     */
    public void notInterested(String uid, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("uninterestedUid", uid);

        new UninterestedRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                if (success) {
                    FeedPresenter.this.listener.onUninterested(position);
                }
            }
        }.execute(params);
    }

    /**
     * activity is only checked for null and is otherwise unused; when it is null, no request is
     * sent.
     */
    public void sendComment(final BaseFragmentActivity activity, final String workId, String content, final String tag) {
        if (activity == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("type", "add");
        params.put("work_id", workId);
        params.put("content", content);


        new CommentOptionalRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                handleResult(success, message, (POCommentOptional) data);
            }


            public void handleResult(boolean success, String message, POCommentOptional data) {
                if (success) {
                    // 512 marks a new comment, 2048 a reply
                    EComment comment = new EComment(success, workId, 512, data, tag);
                    // Subscribers, not FeedCallback, receive the new comment, and workId and tag
                    // travel inside the event.
                    EventBus.getDefault().post(comment);
                } else {
                    // A failed post shows a fixed error toast instead of the server message.
                    ToastUtil.show("发布评论失败");
                }
            }
        }.startRequest(params);
    }

    /**
     * Follows the same flow as sendComment, but type reply also carries the ids of the comment and
     * user being replied to.
     */
    public void sendReply(final BaseFragmentActivity activity, final String workId, String content, String replyCommentId, String replyUserId, final String tag) {
        if (activity == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "reply");
        params.put("work_id", workId);
        params.put("content", content);
        params.put("reply_comment_id", replyCommentId);
        params.put("reply_user_id", replyUserId);

        new CommentOptionalRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                handleResult(success, message, (POCommentOptional) data);
            }


            public void handleResult(boolean success, String message, POCommentOptional data) {
                if (success) {
                    // A failed reply posts no event and shows no toast.
                    EComment comment = new EComment(success, workId, 2048, data, tag);
                    EventBus.getDefault().post(comment);
                }
            }
        }.startRequest(params);
    }
}
