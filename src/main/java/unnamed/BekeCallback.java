/*
 * Callback that receives a POBeke once it has been loaded.
 */
package unnamed;

import mobi.albemex.seeu.po.POBeke;

public interface BekeCallback<T> {
    void onBekeLoaded(POBeke member);
}
