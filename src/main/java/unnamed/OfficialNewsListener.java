package unnamed;

/**
 * The official account's chat screen, fed by OfficialNewsPresenter; T is the page type
 * (POListData of POOfficialNews).
 */
public interface OfficialNewsListener<T> {
    /** A page of the history (the first or an older one). */
    void showNews(boolean success, T data);

    /** Newer items to add at the end. */
    void appendNews(boolean success, T data);

    /**
     * Unread items of the official account, as reported by the presenter.
     */
    void onUnreadCount(int count);

    void onSendComplete(boolean success, String msgId);

    /**
     * imgId and cdnType describe the uploaded image when success is true.
     */
    void onImageSent(boolean success, String imgId, int cdnType);

    /** The result of sending a text or an image: on success, the items to add; else msg. */
    void onReplyResult(boolean success, String msg, T data);
}
