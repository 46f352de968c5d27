/*
 * Describes a comment action on a work. It carries a success flag, the work id, an action type,
 * optional comment data and a user id. All five are set together by the constructor and can be
 * replaced through setters.
 */
package mobi.albemex.seeu.po.eventbus;

import mobi.albemex.seeu.po.POCommentOptional;

public class EComment {
    /**
     * The type codes are distinct single bits: 1<<9 is 512, 1<<10 is 1024 and 1<<11 is 2048.
     */
    public static final int ADD_COMMENT=1<<9;
    public static final int DEL_COMMENT=1<<10;
    public static final int REPLY_COMMENT=1<<11;

    boolean bool;
    String workId;
    int type;
    POCommentOptional data;
    String uid;

    /**
     * Stores each argument unchanged, and type is expected to be one of the constants above.
     */
    public EComment(boolean bool, String workId, int type, POCommentOptional data, String uid) {
        this.bool = bool;
        this.workId = workId;
        this.type = type;
        this.data = data;
        this.uid = uid;
    }

    public POCommentOptional getData() {
        return data;
    }

    public void setData(POCommentOptional data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isBool() {
        return bool;
    }

    public void setBool(boolean bool) {
        this.bool = bool;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
