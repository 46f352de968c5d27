package unnamed;

import mobi.albemex.seeu.po.POMessage;

/**
 * User actions on a work's overlay in the player (WorksDeitalView), handled by the page that
 * hosts it (WorksDetialFragment).
 */
public interface WorksEventListener {

    void onHeadClick(POMessage message);

    void onFollowClick(POMessage message);

    /** Called after the unlock price was confirmed and the balance suffices. */
    void onUnlockConfirmed(POMessage message);

    void onLikeClick(POMessage message);

    void onDeleteWork();

    /** Opens the comment list. */
    void onCommentClick(POMessage message);

    /** Opens the comment input. */
    void onCommentBoxClick(POMessage message);

    void onShareClick(POMessage message);

    void onArGameClick(POMessage message);

    /** The "more" menu (share with the owner's actions). */
    void onMoreClick(POMessage message);

    // Events of the older overlay WorksMaskInfoView; WorksDeitalView never sends them.

    default void onLike(POMessage works) {
    }

    /**
     * These do nothing by default, so a listener for WorksDeitalView needs to override only the
     * abstract methods above.
     */
    default void onUnlock(int position, POMessage works) {
    }

    default void onUserIconClick(POMessage works) {
    }

    default void onFollow(POMessage works) {
    }

    default void onChat(POMessage works) {
    }
}
