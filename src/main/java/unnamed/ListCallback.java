package unnamed;

/**
 * Receives the pages of a list presenter: the first page (a refresh) and each further page. A
 * screen overrides the events it shows.
 */
public interface ListCallback<T> {

    /**
     * Both events do nothing by default.
     */
    default void onListLoaded(boolean success, T data) {
    }

    default void onMoreLoaded(boolean success, T data) {
    }
}
