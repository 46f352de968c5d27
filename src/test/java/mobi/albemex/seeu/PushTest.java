/*
 * Simulates push broadcasts as JPush delivers them to the app's package and checks the result: an
 * opened push starts ProcessRedirectActivity, which starts the screen chosen by redirect_type, and
 * a custom push posts the app's own notification. The first three tests bring the app to the
 * messages tab through FriendsTest and fake a running task with appTaskWith. The last test does
 * neither and expects the splash screen. tearDown stops the stub backend after each test.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.StubBackend;
import cn.jpush.android.api.JPushInterface;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.home.ui.OfficialNewsActivity;
import mobi.albemex.seeu.jpush.ProcessRedirectActivity;
import mobi.albemex.seeu.login.ui.SplashActivity;
import mobi.albemex.seeu.home.ui.TopicActivity;
import mobi.albemex.seeu.personal.ui.MyAccountActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import mobi.albemex.seeu.po.StartAdvertisement;

/**
 * Pushes (as JPush hands them to the app's receiver) while the app runs: an opened push goes through ProcessRedirectActivity
 * to its redirect's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    /** The broadcast JPush sends the app for a push, with the push's extra JSON. */
    static void push(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // The category and the package are the app's own, so only its receiver gets the broadcast;
        // the push JSON travels under JPush's extra key.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        // Idles the main looper so the receiver has run before the caller looks at started
        // activities or notifications.
        ShadowLooper.idleMainLooper();
    }

    /** The device's task list: the app's task with that many screens open (the app runs). */
    static void appTaskWith(int screens) {
        // Builds one recent-task entry with only its activity count set, and installs it as the
        // app's single task.
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.numActivities = screens;
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(info);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setAppTasks(Collections.singletonList(task));
    }

    @Test
    public void anOpenedPushOfEachRedirectTypeOpensItsScreen() throws Exception {
        StubBackend backend = AppRunner.backend();
        // Config the redirects read: openARGame set to 1, the AR home URL, and the official user
        // id.
        backend.config.put("openARGame", 1);
        backend.config.put("AR_activityHomeURL", "http://www.app.example/ar");
        backend.config.put("official_user_id", "9049");
        AppRunner app = new AppRunner();
        Activity home = FriendsTest.messagesTab(app);
        appTaskWith(1);
        // Index i of pushes has redirect_type i, and screens[i] is the screen that type must open.
        String[] pushes = {
                "{\"redirect_type\":0,\"title\":\"Summer\",\"url\":\"http://www.app.example/summer\"}",
                "{\"redirect_type\":1,\"title\":\"AR\"}",
                "{\"redirect_type\":2}",
                "{\"redirect_type\":3,\"redirect_id\":\"11003\"}",
                "{\"redirect_type\":4,\"redirect_id\":\"2\",\"title\":\"美食\"}",
                "{\"redirect_type\":5,\"redirect_id\":\"9002\"}",
                "{\"redirect_type\":6}",
                "{\"redirect_type\":7,\"redirect_id\":\"9003\"}"};
        Class<?>[] screens = {OneWebViewActivity.class, OneWebViewActivity.class, MyAccountActivity.class,
                GroupPlayActivity.class, TopicActivity.class, PrivateChatActivity.class, OfficialNewsActivity.class,
                NewOtherPersonalActivity.class};
        Intent[] opens = new Intent[pushes.length];
        for (int type = 0; type < pushes.length; type++) {
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, pushes[type]);
            // The receiver's start is read from the application's shadow, not from an activity.
            Intent redirect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ProcessRedirectActivity.class.getName(), redirect.getComponent().getClassName());
            // Builds the redirect activity through setup with the received intent; it must be
            // finishing, and the screen it started is checked next.
            Activity redirecting = Robolectric.buildActivity(ProcessRedirectActivity.class, redirect).setup().get();
            assertTrue(redirecting.isFinishing());
            Intent opened = shadowOf(redirecting).getNextStartedActivity();
            assertEquals("type " + type, screens[type].getName(), opened.getComponent().getClassName());
            opens[type] = opened;
        }
        // Type 0 passes its own url, type 1 passes the configured AR URL, and type 5 passes
        // redirect_id as targetId.
        assertEquals("http://www.app.example/summer", opens[0].getStringExtra("url"));
        assertEquals("http://www.app.example/ar", opens[1].getStringExtra("url"));
        assertEquals("9002", opens[5].getStringExtra("targetId"));
        // None of the eight pushes may change the runner's current activity away from home.
        assertEquals(home, app.current());
    }

    @Test
    public void aCustomPushShowsItsOwnNotificationThatOpensTheRedirect() throws Exception {
        AppRunner.backend();
        AppRunner app = new AppRunner();
        FriendsTest.messagesTab(app);
        appTaskWith(1);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"isCustom\":1,\"title\":\"Hi\",\"redirect_type\":7,\"redirect_id\":\"9003\"}");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A custom push must post exactly one notification.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Inflates the notification's RemoteViews into a frame so its title and its fixed content
        // text can be read.
        android.view.View shown = n.contentView.apply(app.current(), new FrameLayout(app.current()));
        assertEquals("Hi", ((TextView) shown.findViewById(R.id.view_custom_name)).getText().toString());
        assertEquals("点击查看详情", ((TextView) shown.findViewById(R.id.view_custom_content)).getText().toString());
        // Auto-cancel must be set so that tapping the notification removes it.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // The tap's PendingIntent must target ProcessRedirectActivity and carry the push, parsed
        // as a StartAdvertisement, under the key data.
        Intent redirect = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ProcessRedirectActivity.class.getName(), redirect.getComponent().getClassName());
        assertEquals("9003", ((StartAdvertisement) redirect.getSerializableExtra("data")).getRedirect_id());
    }

    @Test
    public void openingACustomPushPostsNoSecondNotification() throws Exception {
        AppRunner.backend();
        AppRunner app = new AppRunner();
        FriendsTest.messagesTab(app);
        appTaskWith(1);
        String extra = "{\"isCustom\":1,\"title\":\"Hi\",\"redirect_type\":7,\"redirect_id\":\"9003\"}";
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra);
        Thread.sleep(10); // each notification's id is the wall clock's millisecond
        // Opening the same push must leave the count at one; the sleep gives any second
        // notification a different id, so it could not simply replace the first.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void aPushOpenedWhileTheAppIsNotRunningStartsIt() throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"redirect_type\":5,\"redirect_id\":\"9002\"}");
        // With no app task installed, the opened push must start the splash screen instead of
        // ProcessRedirectActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }
}
