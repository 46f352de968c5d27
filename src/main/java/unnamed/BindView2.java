/*
 * Callbacks for binding a phone number: code sent, cancelled, phone verified and bind succeeded.
 */
package unnamed;

public interface BindView2 {

    void onCodeSent(String phone, String extra, boolean directBind);

    void onCancel();

    void onPhoneVerified(String phone, String code, String extra);

    void onBindSuccess(String phone, String extra, boolean directBind);
}
