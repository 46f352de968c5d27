/*
 * Logs Rong push notifications when they arrive and when they are tapped, and adds no handling of
 * its own.
 */
package mobi.albemex.seeu.rong;

import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import unnamed.Logger;

public class RongNotificationReceiver extends PushMessageReceiver {


    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        Logger.log("RongNotificationReceiver", "onNotificationMessageArrived ------" + message.getPushContent());
        // Returning false leaves showing the notification to the SDK's default behaviour.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        Logger.log("RongNotificationReceiver", "onNotificationMessageClicked ------");
        // Returning false lets the SDK run its default click action.
        return false;
    }


}
