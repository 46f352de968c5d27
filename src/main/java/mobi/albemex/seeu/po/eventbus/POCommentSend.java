/*
 * Gathers what a comment submission needs: the work id, the comment text, the POComment being
 * replied to, and a user id. All four are set by the constructor and can be changed through
 * setters.
 */
package mobi.albemex.seeu.po.eventbus;

import mobi.albemex.seeu.po.POComment;

public class POCommentSend {

    String workId;
    String comment;
    POComment replyComment;
    String uid;

    public POCommentSend(String workId, String comment, POComment replyComment, String uid) {
        this.workId = workId;
        this.comment = comment;
        this.replyComment = replyComment;
        this.uid = uid;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public POComment getReplyComment() {
        return replyComment;
    }

    public void setReplyComment(POComment replyComment) {
        this.replyComment = replyComment;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
