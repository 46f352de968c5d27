package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A stable id of this device: derived from ANDROID_ID, or a random one kept in preferences when
 * ANDROID_ID is missing.
 */
public class DeviceInfo {

    private static final String PREFS = "device_id";
    private static final String KEY = "device_uuid";

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public UUID getDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY, null);
        if (saved != null) {
            return UUID.fromString(saved);
        }
        UUID uuid;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && androidId.length() > 0) {
            uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
        } else {
            uuid = UUID.randomUUID();
        }
        prefs.edit().putString(KEY, uuid.toString()).apply();
        return uuid;
    }
}
