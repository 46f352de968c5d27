package unnamed;

import mobi.albemex.seeu.po.POMessage;

/**
 * What the play screen does when a works row or its overlay is used. The screen implements the
 * abstract methods (GroupPlayFragment); the views call some of them under other names, which hand
 * on to them: onHeadClick to onAvatarClick, onFollow to onFollowClick, onLike and onLikeWorks to
 * onLikeClick, onUnlock to onUnlockClick, onComment to onCommentClick, onWorkBound to onLoadWork.
 */
public interface PlayActionListener {

    void onAvatarClick(POMessage message);

    void onFollowClick(POMessage message);

    void onMoreClick(POMessage message);

    /**
     * adapterPosition is the row's position in the list adapter.
     */
    void onUnlockClick(int adapterPosition, POMessage message);

    void onLikeClick(POMessage message);

    void onCommentClick(POMessage message);

    /** A row was bound to the work wid; its details can be loaded. */
    void onLoadWork(int adapterPosition, String wid);

    void onClose();

    /**
     * Asked by the rows; the play screen answers it.
     */
    boolean isAutoPlay();

    /** The chat button of the author bar; the play screen has no chat action. */
    default void onChat(POMessage message) {
    }

    /** A single tap on the video; true when the listener took it. */
    default boolean onWorksSingleTap() {
        // Returning false leaves the tap to the view's own handling.
        return false;
    }

    /** The row went back to showing its cover. */
    default void onShowCover() {
    }
}
