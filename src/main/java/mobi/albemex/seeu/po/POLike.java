/*
 * Carries the result of a like or unlike, set only in the constructor. msg is stored but has no
 * getter, so only this class can read it.
 */
package mobi.albemex.seeu.po;

/**
 * The outcome of liking (or unliking) a work.
 */
public class POLike {

    private boolean liked;
    private String uid;
    private String wid;
    private String msg;

    public POLike(boolean liked, String uid, String wid, String msg) {
        this.liked = liked;
        this.uid = uid;
        this.wid = wid;
        this.msg = msg;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getUid() {
        return uid;
    }

    public String getWid() {
        return wid;
    }
}
