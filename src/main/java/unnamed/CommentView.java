/*
 * Callbacks CommentPresenter uses to report comment actions: besides the inherited list-loading
 * methods, one success and one error method each for like, add, delete and reply.
 */
package unnamed;

import mobi.albemex.seeu.po.POComment;
import mobi.albemex.seeu.po.POCommentLike;
import mobi.albemex.seeu.po.POCommentOptional;

import tv.privonex.base.po.POListData;

public interface CommentView extends ListCallback<POListData<POComment>>{

    void onLikeResult(int position, String workId, String commentId, POCommentLike like);

    void onCommentDeleted(int i, String commentId, POCommentOptional optional);

    void onAddError(String errorMessage);

    void onCommentAdded(POCommentOptional optional);

    void onDeleteError(String errorMessage);

    void onReplyAdded(POCommentOptional optional);

    void onReplyError(String errorMessage);

    void onLikeError(String errorMessage);
}
