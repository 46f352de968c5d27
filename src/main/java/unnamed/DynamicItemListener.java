package unnamed;

import tv.privonex.base.po.POLogin;

/**
 * Taps on a row of the follow feed (DynamicItem), handled by the screen that hosts the list.
 */
public interface DynamicItemListener {
    /** A work of the row was tapped; partPos is its index inside the row. */
    void onItemClick(int position, int partPos);

    void onCommentsClick(String workId);

    /** The menu button of a recommended work: liked is the work's current state. */
    void onLikeClick(int position, boolean liked, String workId, String uid);

    void onFollowUser(POLogin poLogin);

    /** Likes (liked true) or unlikes a work of the row. */
    void onWorkLike(String uid, String workId, boolean liked);

    /** Likes (liked true) or unlikes the feed entry itself. */
    void onUpClick(String id, boolean liked);
}
