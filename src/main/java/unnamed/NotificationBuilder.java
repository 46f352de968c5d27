package unnamed;

import android.support.v4.app.NotificationCompat;

/**
 * The support library's NotificationCompat under the name the push receiver uses; its Builder is
 * NotificationCompat.Builder.
 */
public class NotificationBuilder extends NotificationCompat {
}
