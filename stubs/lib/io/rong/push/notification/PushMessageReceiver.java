// Stand-in for the Rong Cloud push SDK (io.rong.push.notification.PushMessageReceiver), not the
// real library. There is no Rong push service in this build; a broadcast sent to a subclass with
// the actions below (extra "pushContent") is handed to its arrived/clicked callbacks.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.notification.ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.notification.CLICKED";
    public static final String EXTRA_PUSH_CONTENT = "pushContent";

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra(EXTRA_PUSH_CONTENT));
        if (ACTION_CLICKED.equals(intent.getAction())) {
            // The returned booleans are ignored here; in the Rong SDK, false leaves the default
            // handling to the SDK.
            onNotificationMessageClicked(context, message);
        } else if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        }
    }
}
