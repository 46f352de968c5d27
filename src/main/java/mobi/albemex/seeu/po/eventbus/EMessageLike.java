package mobi.albemex.seeu.po.eventbus;

/**
 * The outcome of liking (or unliking) the feed message id.
 */
public class EMessageLike {

    /**
     * like is the state after the request; msg has no getter.
     */
    private boolean like;
    private String id;
    private String msg;

    public EMessageLike(boolean like, String id, String msg) {
        this.like = like;
        this.id = id;
        this.msg = msg;
    }

    public boolean isLike() {
        return like;
    }

    public String getId() {
        return id;
    }
}
