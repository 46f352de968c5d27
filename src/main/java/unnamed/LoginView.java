/*
 * Receives login success, or an error state with its message.
 */
package unnamed;

public interface LoginView {

    void onLoginSuccess();
    void onLoginError(int state,String msg);

}
