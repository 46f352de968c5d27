/*
 * Callback for loading, success and failure, each flagged with pull-to-refresh.
 */
package unnamed;

public interface StateCallback<T> {
    void onLoading(boolean pullToRefresh, String message);
    void onSuccess3(boolean pullToRefresh, String message);
    void onFailure2(boolean pullToRefresh, String message);
}
