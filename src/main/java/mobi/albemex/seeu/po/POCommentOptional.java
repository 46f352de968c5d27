package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * The reply of a comment action: the comment and the work's new comment count.
 */
public class POCommentOptional implements Serializable {

    private POComment comment;
    private int comment_count;

    public POComment getComment() {
        return comment;
    }

    /**
     * The only setter: the comment can be replaced while the count stays as received.
     */
    public void setComment(POComment comment) {
        this.comment = comment;
    }

    public int getComment_count() {
        return comment_count;
    }
}
