/*
 * Sends add, delete, reply and like requests for a work's comments, loads the paged comment list,
 * and reports each outcome to one CommentView. Each action builds a parameter map and starts an
 * anonymous request. That request's onFinish casts the untyped result and passes it to a local
 * handleResult. A successful add, delete or reply also posts an EComment on the shared bus, each
 * with its own code. Like results go only to the view. Paging runs through BasePresenter, which
 * asks createDataRequest for a request; a successful page stores its next cursor on the presenter.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POComment;
import mobi.albemex.seeu.po.POCommentLike;
import mobi.albemex.seeu.po.POCommentOptional;
import mobi.albemex.seeu.po.eventbus.EComment;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragmentActivity;

public class CommentPresenter extends BasePresenter {

    /**
     * Receives every callback from this presenter; it is set once in the constructor and never
     * replaced.
     */
    private CommentView view;

    public CommentPresenter(CommentView view) {
        this.view = view;
    }

    /**
     * The activity is only tested for null: when it is null, nothing is sent and no callback
     * fires. workId and extra are final so the callback can copy them into the bus event.
     */
    public void addComment(BaseFragmentActivity activity, final String workId, String text, final String extra) {
        if (activity != null) {
            Map<String, String> params = new HashMap<>();
            params.put("type", "add");
            params.put("work_id", workId);
            params.put("content", text);
            new CommentOptionalRequest() {
                @Override
                public void onFinish(boolean success, String errorMessage, Object result) {
                    handleResult(success, errorMessage, (POCommentOptional) result);
                }

                public void handleResult(boolean isSuccess, String errorMessage, POCommentOptional poCommentOptional) {
                    if (isSuccess) {
                        // The view is told first, then bus subscribers. Code 512 marks an add,
                        // against 1024 for delete and 2048 for reply.
                        view.onCommentAdded(poCommentOptional);
                        BusProvider.getInstance().post(new EComment(isSuccess, workId, 512, poCommentOptional, extra));
                    } else {
                        view.onAddError(errorMessage);
                    }
                }

            }.startRequest(params);
        }
    }

    public void deleteComment(final int position, final String workId, final String commentId, final String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "delete");
        params.put("work_id", workId);
        params.put("comment_id", commentId);
        new CommentOptionalRequest() {
            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                handleResult(success, errorMessage, (POCommentOptional) result);
            }

            public void handleResult(boolean isSuccess, String errorMessage, POCommentOptional poCommentOptional) {
                if (isSuccess) {
                    // The view gets the list position back, so it can remove the row without
                    // searching for it.
                    view.onCommentDeleted(position, commentId, poCommentOptional);
                    // The delete response is given a comment that holds only the deleted id, so
                    // bus subscribers can tell which comment was removed.
                    POComment comment = new POComment();
                    comment.setId(commentId);
                    poCommentOptional.setComment(comment);
                    BusProvider.getInstance().post(new EComment(isSuccess, workId, 1024, poCommentOptional, extra));
                } else {
                    view.onDeleteError(errorMessage);
                }
            }

        }.startRequest(params);
    }

    /**
     * replyId and replyUserId name the comment and the user being answered; they are sent as
     * reply_comment_id and reply_user_id.
     */
    public void replyComment(final String workId, String text, String replyId, String replyUserId, final String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "reply");
        params.put("work_id", workId);
        params.put("content", text);
        params.put("reply_comment_id", replyId);
        params.put("reply_user_id", replyUserId);
        new CommentOptionalRequest() {
            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                handleResult(success, errorMessage, (POCommentOptional) result);
            }

            public void handleResult(boolean isSuccess, String errorMessage, POCommentOptional poCommentOptional) {
                if (isSuccess) {
                    view.onReplyAdded(poCommentOptional);
                    BusProvider.getInstance().post(new EComment(isSuccess, workId, 2048, poCommentOptional, extra));
                } else {
                    view.onReplyError(errorMessage);
                }
            }
        }.startRequest(params);
    }

    /**
     * A like of true sends type add and false sends cancel. position, workId and commentId are
     * passed back to the view with the result.
     */
    public void likeComment(final int position, String commentId, final String workId, boolean like) {
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", commentId);
        params.put("work_id", workId);
        params.put("type", like ? "add" : "cancel");
        new CommentLikeRequest() {
            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                handleResult(success, errorMessage, (POCommentLike) result);
            }


            public void handleResult(boolean isSuccess, String errorMessage, POCommentLike poCommentLike) {
                if (isSuccess) {
                    // Likes reach only the view; no bus event is posted.
                    view.onLikeResult(position, workId, commentId, poCommentLike);
                } else {
                    view.onLikeError(errorMessage);
                }
            }
        }.startRequest(params);
    }

    /**
     * BasePresenter calls this for the first page (loadMore false) or a further page (true); the
     * flag picks which view callback gets the result.
     */
    @Override
    protected DataRequest createDataRequest(final boolean loadMore) {
        return new PlayWorksRequest() {

            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                handleResult(success, errorMessage, (POListData) result);
            }

            public void handleResult(boolean success, String errorMessage, POListData<POComment> result) {
                if (success) {
                    // The cursor moves only on success, so after a failed page a retry asks for
                    // the same page.
                    CommentPresenter.this.setNextCursor(result.getNext_cursor());
                }
                // A failed load still reaches the view, with success set to false.
                if (loadMore) {
                    view.onMoreLoaded(success, result);
                } else {
                    view.onListLoaded(success, result);
                }
            }
        };
    }
}
