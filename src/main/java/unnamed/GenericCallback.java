/*
 * Callback delivering a T value on success, or an error message.
 */
package unnamed;

public interface GenericCallback<T> {
    void onSuccess2(T member);
    void onError(String message);
}
