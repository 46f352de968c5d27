package unnamed;

/**
 * Load lifecycle callbacks; T is never used in the signatures.
 */
public interface StateCallback<T> {
    void onLoading(boolean pullToRefresh, String message);
    void onSuccess(boolean pullToRefresh, String message);
    void onFailure(boolean pullToRefresh, String message);
}
