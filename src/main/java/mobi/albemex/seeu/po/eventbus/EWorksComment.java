/*
 * Describes a comment change on a work through a type code and the work id. One constructor adds a
 * comment id. The other adds a comment count and a POComment.
 */
package mobi.albemex.seeu.po.eventbus;

import mobi.albemex.seeu.po.POComment;

public class EWorksComment {
    /**
     * WORKS_COMMENT_ADD is 1<<8, which is 256, and WORKS_COMMENT_DELETE is 1<<9, which is 512.
     */
    public static final int WORKS_COMMENT_ADD=1<<8;
    public static final int WORKS_COMMENT_DELETE=1<<9;
    private int type;
    private String workId;

    /**
     * The comment id form leaves comment_count at 0 and comment null.
     */
    public EWorksComment(int type, String worksId, String commentId) {
        this.type = type;
        this.workId = worksId;
        this.commentId = commentId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    private String commentId;

    /**
     * The count-and-comment form leaves commentId null.
     */
    public EWorksComment(int type, String worksId, int commentCount, POComment comment) {
        this.type = type;
        this.workId = worksId;
        this.comment_count = commentCount;
        this.comment = comment;
    }

    private int comment_count;
    private POComment comment;

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public POComment getComment() {
        return comment;
    }

    public void setComment(POComment comment) {
        this.comment = comment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
