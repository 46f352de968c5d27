package unnamed;

import mobi.albemex.seeu.po.POAddress;

/**
 * The address panel: the places loaded by AddressLoader, and a tap on one of them.
 */
public interface AddressCallback {
    void onAddressLoaded(boolean success, POAddress address);

    void onAddressClicked(String address);
}
