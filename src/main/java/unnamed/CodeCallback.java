/*
 * Tells the caller whether a verification code request was sent or failed.
 */
package unnamed;

public interface CodeCallback {

    void onCodeSent();

    void onCodeFailed();
}
