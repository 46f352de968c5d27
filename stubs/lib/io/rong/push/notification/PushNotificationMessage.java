// Stand-in for the Rong Cloud push SDK (io.rong.push.notification.PushNotificationMessage), not the
// real library. The text of one push notification.
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String pushContent;

    public PushNotificationMessage(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushContent() {
        return pushContent;
    }
}
