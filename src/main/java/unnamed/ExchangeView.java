package unnamed;

import mobi.albemex.seeu.po.POBeke;

/**
 * Screen side of an exchange: the same callback as {@link BekeCallback}, under the name the old
 * exchange screen uses.
 */
public interface ExchangeView extends BekeCallback {

    void onExchangeSuccess(POBeke beke);

    @Override
    default void onBekeLoaded(POBeke beke) {
        onExchangeSuccess(beke);
    }
}
