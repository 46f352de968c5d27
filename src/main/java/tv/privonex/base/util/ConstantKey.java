package tv.privonex.base.util;

import unnamed.PreferenceStore;

/**
 * Keys the app needs at run time. None is built in: each comes from a setting.
 */
public class ConstantKey {

    /**
     * The DES key for the media URLs the server sends: the system property "seeu.desKey", else the
     * stored preference "des_key"; null when neither is set.
     */
    public static String getKeyDes() {
        String key = System.getProperty("seeu.desKey");
        // An empty property counts as unset. The preference is read only when a PreferenceStore
        // exists.
        if ((key == null || key.length() == 0) && PreferenceStore.getInstance() != null) {
            key = PreferenceStore.getInstance().getString("des_key", null);
        }
        // An empty value is turned into null, so callers test only for null.
        return key == null || key.length() == 0 ? null : key;
    }
}
