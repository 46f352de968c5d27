package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device identifiers for the settings screen's device-info dialog: the system's ANDROID_ID, an id
 * made once per installation, and the hardware serial (null where the system hides it).
 */
public class SystemInfoUtils {

    private static final String PREFS = "device_id";
    private static final String KEY_INSTALL = "install_id";

    public static String getPrimaryId(Context context) {
        // The value comes from the system and can be null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * synchronized, so two first calls cannot make two different ids. apply() writes in the
     * background. Clearing app data gives a new id.
     */
    public static synchronized String getSecondaryId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_INSTALL, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALL, id).apply();
        }
        return id;
    }

    @SuppressWarnings("deprecation")
    public static String getHardwareId(Context context) {
        String serial = Build.SERIAL;
        // Build.UNKNOWN is the value reported when the serial is not available.
        if (serial == null || Build.UNKNOWN.equals(serial)) {
            return null;
        }
        return serial;
    }
}
