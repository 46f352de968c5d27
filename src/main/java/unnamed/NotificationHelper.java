/*
 * Builds notifications through a chain of overloads. Each one fills in one default and delegates
 * to the next: the launcher icon, the app name as title, then the ticker text reused as content
 * text, with auto-cancel on and no custom view. The full overload sets everything on a
 * Notification.Builder and calls build() or the older getNotification() depending on the platform
 * level.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import mobi.albemex.seeu.R;

public class NotificationHelper {
    public static Notification buildNotification(Context context, CharSequence tickerText, PendingIntent contentIntent) {
        return buildNotification(context, R.mipmap.ic_launcher, tickerText, contentIntent);
    }

    public static Notification buildNotification(Context context, int smallIconId, CharSequence tickerText, PendingIntent contentIntent) {
        return buildNotification(context, smallIconId, context.getString(R.string.app_name), tickerText, contentIntent);
    }

    public static Notification buildNotification(Context context, int smallIconId, CharSequence title, CharSequence tickerText, PendingIntent contentIntent) {
        return buildNotification(context, smallIconId, title, tickerText, tickerText, contentIntent, true, null);
    }

    public static Notification buildNotification(Context context, int smallIconId, CharSequence title, CharSequence tickerText, CharSequence text, PendingIntent contentIntent, boolean autoCancel, RemoteViews contentView) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setTicker(tickerText).setSmallIcon(smallIconId).setAutoCancel(autoCancel).setContentIntent(contentIntent).setContentTitle(title).setContentText(text);
        // A custom RemoteViews replaces the standard layout only when one is given; null keeps the
        // title and text layout.
        if(contentView != null) {
            builder.setContent(contentView);
        }

        // build() is available from Jelly Bean onward, so earlier devices use the deprecated
        // getNotification().
        if(CompatUtils.isJellyBeanOrLater()) {
            return builder.build();
        }

        return builder.getNotification();
    }

}
