/*
 * Fetches the address through an anonymous AddressRequest with no parameters. On success the
 * parsed POAddress goes to the callback; on failure only the server message is shown as a toast.
 */
package unnamed;

import java.util.HashMap;

import mobi.albemex.seeu.po.POAddress;

public class AddressLoader {

    AddressCallback callback;

    public AddressLoader(AddressCallback callback) {
        this.callback = callback;
    }

    public void load() {
        HashMap<String, String> params = new HashMap<>();

        new AddressRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                handleResult(success, message, (POAddress) data);
            }

            public void handleResult(boolean success, String message, POAddress data) {
                if (success) {
                    AddressLoader.this.callback.onAddressLoaded(success, data);
                } else {
                    // Failures never reach the callback, so the user sees only this message.
                    ToastUtil.show(message);
                }
            }
        }.execute(params);
    }
}
