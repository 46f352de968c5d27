package unnamed;

import mobi.albemex.seeu.po.POAddress;

/**
 * Receives address lookup results or an error message.
 */
public interface AddressCallback {
    void onAddressResult(boolean success, POAddress address);

    void onAddressError(String msg);
}
