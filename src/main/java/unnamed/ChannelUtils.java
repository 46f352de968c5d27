package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the distribution channel that the build writes into the manifest's application
 * meta-data ("TD_CHANNEL_ID", the key TalkingData reads). Returns null when none is set.
 */
public class ChannelUtils {

    private static final String CHANNEL_KEY = "TD_CHANNEL_ID";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(CHANNEL_KEY) != null) {
                return String.valueOf(meta.get(CHANNEL_KEY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
