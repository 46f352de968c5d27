package mobi.albemex.seeu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;

/**
 * Runs the app as Android would under Robolectric: the Application from the manifest is already made by Robolectric, then
 * the manifest's launcher activity, following each activity it starts. The stub backend is up on the port that the
 * seeu.domain setting names.
 */
public class AppRunner {
    static {
        // Activity windows are shown, as on a device. Robolectric's legacy graphics otherwise leave each window GONE, and
        // views that load only while shown (Fresco's SimpleDraweeView attaches its controller then) never start.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    /**
     * One backend for all AppRunner instances in the JVM; stopBackend nulls it, so the next test's
     * backend() starts a fresh one.
     */
    private static StubBackend backend;

    /**
     * The task's stack of screens, bottom first; the last one is the current screen.
     */
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** Every screen opened in this test, closed when it ends. */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /**
     * Starts the backend on first use only. The port comes from the seeu.domain system property,
     * so that property must hold a URI with an explicit port.
     */
    public static synchronized StubBackend backend() throws Exception {
        if (backend == null) {
            backend = new StubBackend(URI.create(System.getProperty("seeu.domain")).getPort()).start();
        }
        return backend;
    }

    /**
     * Ends a test: its screens are closed (their windows go, so none of them draws in the next test), the download
     * service is let go, and the backend stops.
     */
    public static synchronized void stopBackend() {
        // Screens close newest first, as a stack unwinds. Ones already destroyed (by open, back or
        // closeFinished) are skipped so none is destroyed twice.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                ActivityController<? extends Activity> c = OPENED.get(i);
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // a screen that fails to close leaves nothing for the next test to draw
            }
        }
        // Cleared even when some close threw, so the next test starts with no screens of this one.
        OPENED.clear();
        // The app's process ends with the test, but the JVM keeps FileDownloader: it lets go of the download service that
        // the test's app bound, and drops its database, whose thread Robolectric ends with the test.
        com.liulishuo.filedownloader.FileDownloader.getImpl().unBindService();
        com.liulishuo.filedownloader.download.CustomComponentHolder.getImpl().setInitCustomMaker(null);
        // Only a started backend is stopped; nulling it makes the next backend() start anew.
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    public Activity current() {
        // Null before launch has opened any screen.
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    public Activity launch() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The manifest must declare a MAIN/LAUNCHER activity in this package, or info is null
        // here.
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        // open() reads the class from the component, so the intent must name it.
        main.setClassName(app, info.activityInfo.name);
        return open(main);
    }

    /**
     * Opens the screen an intent names, as Android's task does: with FLAG_ACTIVITY_CLEAR_TOP the screens above an open one
     * of that class close, and with FLAG_ACTIVITY_SINGLE_TOP (or CLEAR_TOP over a screen that stays) the open one gets
     * the intent through onNewIntent instead of a new screen being made.
     */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        // The intent must name a component; its class is loaded by name.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // With CLEAR_TOP the whole stack is searched from the top. With SINGLE_TOP alone only the
        // top screen is looked at. With neither flag the loop never runs and a new screen is
        // always made.
        for (int i = screens.size() - 1; i >= 0 && (clearTop || (singleTop && i == screens.size() - 1)); i--) {
            ActivityController<? extends Activity> open = screens.get(i);
            // A finishing screen is on its way out and never takes the intent.
            if (open.get().getClass() != cls || open.get().isFinishing()) {
                continue;
            }
            // Every screen above the match is finished and destroyed, topmost first.
            while (screens.size() > i + 1) {
                ActivityController<? extends Activity> above = screens.remove(screens.size() - 1);
                above.get().finish();
                above.pause().stop().destroy();
            }
            // SINGLE_TOP, alone or with CLEAR_TOP, keeps the match and hands it the intent.
            if (singleTop) {
                open.newIntent(intent);
                return open.get();
            }
            // CLEAR_TOP alone replaces the match with a new instance. Only the nearest match
            // counts, hence the break.
            screens.remove(i).pause().stop().destroy();
            break;
        }
        // setup() brings the new screen through create and start to resumed and visible.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        // OPENED is static and keeps screens that have left the stack, so stopBackend can close
        // them all.
        OPENED.add(c);
        return c.get();
    }

    /**
     * Lets time pass (the main looper's clock and real time for network threads) until the given screen shows, or for the
     * whole time when target is null.
     */
    public Activity runUntil(Class<? extends Activity> target, long virtualMillis) throws Exception {
        // elapsed counts looper time only; the real sleeps are not added.
        long elapsed = 0;
        while (true) {
            // The looper is drained first, so activities started by queued work are seen before
            // any time passes.
            ShadowLooper.idleMainLooper();
            Activity now = current();
            // Starts from the current screen are looked for first, then starts from the
            // application context.
            Intent next = now == null ? null : shadowOf(now).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                // No time passes here: the new screen may start another at once.
                open(next);
                continue;
            }
            // A target screen that is already finishing does not count as reached.
            if (now != null && target != null && target.isInstance(now) && !now.isFinishing()) {
                return now;
            }
            // With virtualMillis 0 this returns after one pass, without waiting.
            if (elapsed >= virtualMillis) {
                return now;
            }
            // Each round sleeps 10 ms of real time so network threads can answer, then moves the
            // looper 50 ms. For example, 10000 ms is up to 200 rounds and at least 2 s of real
            // sleep.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            elapsed += 50;
        }
    }

    /** Lets time pass on the main looper (and in real time for network threads), following the screens it opens. */
    public Activity runFor(long virtualMillis) throws Exception {
        return runUntil(null, virtualMillis);
    }

    /** The shown view of the screen whose text is exactly text, or null. */
    public static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** The shown view under v whose text is exactly text, or null. */
    static View findText(View v, String text) {
        // isShown is false when this view or any ancestor is hidden, so hidden subtrees are
        // skipped whole.
        if (!v.isShown()) {
            return null;
        }
        // The match must be exact; the first one in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view as a user does: the click goes to the view, or to the nearest clickable parent. */
    public static void tap(View v) {
        View target = v;
        // Walks up until a clickable view or the top of the tree. If none is clickable, the
        // topmost view gets the click.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Runs the work the click posted before the test looks at the screen.
        ShadowLooper.idleMainLooper();
    }

    /** What the screen shows: its class and the visible texts of its view tree. */
    public static String describe(Activity activity) {
        // For example: "[SplashActivity] | Hi Lily".
        StringBuilder sb = new StringBuilder("[" + activity.getClass().getSimpleName() + "]");
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        // Empty texts are left out, so the output has no bare " | " pieces.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The dialog shown last (an AlertDialogBuilder's, a DialogFragment's...), or null when none is showing. */
    public static android.app.Dialog shownDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; that counts as none.
        return d != null && d.isShowing() ? d : null;
    }

    /** The last shown view of the dialog shown last whose text is exactly text (a button after a title of the same words), or null. */
    public static View findDialogText(String text) {
        android.app.Dialog d = shownDialog();
        List<View> found = new ArrayList<>();
        if (d != null) {
            collectText(d.getWindow().getDecorView(), text, found);
        }
        // The last match in depth-first order, so a button is picked over an earlier title with
        // the same text.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void collectText(View v, String text, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectText(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /** What the dialog shown last shows: its visible texts, or "" when none is showing. */
    public static String describeDialog() {
        android.app.Dialog d = shownDialog();
        StringBuilder sb = new StringBuilder();
        if (d != null) {
            collect(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    /** Types text into a field as a user does. */
    public static void type(View field, String text) {
        ((TextView) field).setText(text);
        // Runs what the text change posted, such as a watcher's work.
        ShadowLooper.idleMainLooper();
    }

    /** The text of the toast shown last, or null. */
    public static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Goes back as Android does once the screens on top have finished: each is destroyed and the screen below gets the
     * result it asked for (when it started the finished one for a result); the screen now on top comes to the front
     * again (paused and resumed). Returns it.
     */
    public Activity closeFinished() {
        // Never removes the bottom screen, even when it is finishing.
        while (screens.size() > 1 && current().isFinishing()) {
            ActivityController<? extends Activity> top = screens.remove(screens.size() - 1);
            Activity done = top.get();
            try {
                // The finished screen is off the stack, so current() is now the screen below,
                // which takes the result before the finished one is destroyed.
                shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException notForResult) {
                // the screen below did not start it for a result
            }
            top.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
        }
        // The screen now on top is paused and resumed, so its onResume runs as when it shows
        // again.
        screens.get(screens.size() - 1).pause().resume();
        ShadowLooper.idleMainLooper();
        return current();
    }

    /**
     * Lets the app bind a service of its manifest as Android would: the service is made and created, and a bind to it
     * hands the app the service's binder.
     */
    public static android.app.Service bindable(Class<? extends android.app.Service> service) {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, service);
        // Only created: no start command reaches it, and onBind is called here directly.
        android.app.Service created = Robolectric.buildService(service, intent).create().get();
        // From now on, a bind to this component hands the app this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), created.onBind(intent));
        return created;
    }

    /**
     * Binds FileDownloader's download service, which a device runs in a process of its own (":filedownloader"). Here the
     * app and the service share the library's one message flow, which the service takes when it is made; the flow goes
     * back to the app's side, so that a download's progress reaches the app (as it does through the binder between the
     * two processes) instead of going round between them.
     */
    public static void bindDownloadService() {
        // Order matters: the service takes the message flow when it is made, so the receiver is
        // set only afterwards, giving the flow back to the app's side.
        bindable(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl()
                .setReceiver(new com.liulishuo.filedownloader.MessageSnapshotGate());
    }

    /**
     * Presses back on the current screen, as a user does. A screen that finishes goes, and the one below it comes to the
     * front again (paused and resumed, as when it shows again); returns the screen now shown.
     */
    public Activity back() {
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        top.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        // When back does not finish the screen, the stack stays as it was.
        return top.get().isFinishing() ? closeFinished() : current();
    }

    /**
     * One controller per service class, keyed by class name.
     */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services =
            new java.util.HashMap<>();
    /**
     * Start ids run from 1 and keep rising across all services.
     */
    private int serviceStartId;

    /**
     * Runs the services that the app started, as Android would: a service is made once (again after it stopped itself)
     * and gets onStartCommand for each start.
     */
    @SuppressWarnings("unchecked")
    public void startServices() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        // Every pending start is taken, in the order the app made them.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> c = services.get(name);
            // A service that stopped itself is made anew. Otherwise the running instance gets the
            // new start.
            if (c == null || shadowOf(c.get()).isStoppedBySelf()) {
                c = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), i).create();
                services.put(name, c);
            }
            // Start flags are 0.
            c.get().onStartCommand(i, 0, ++serviceStartId);
        }
    }

    /** Lets time pass as runUntil does, running the services that the app starts meanwhile. */
    public Activity runWithServices(Class<? extends Activity> target, long virtualMillis) throws Exception {
        // Rounds of 100 ms. The last round starts at t == virtualMillis, so 3000 ms runs 31
        // rounds, about 3100 ms in all.
        for (long t = 0; ; t += 100) {
            startServices();
            Activity now = runUntil(target, 100);
            // isInstance(null) is false, so a null screen never counts as the target.
            if (t >= virtualMillis || (target != null && target.isInstance(now) && !now.isFinishing())) {
                return now;
            }
        }
    }

    /**
     * Hands a started service its own copy of the intent, as Android does by parcelling it (Robolectric keeps the
     * caller's extras, which the caller may change after the call). Tests that run services use it with
     * {@code @Config(shadows = AppRunner.ParcellingContext.class)}.
     */
    @org.robolectric.annotation.Implements(className = org.robolectric.shadows.ShadowContextImpl.CLASS_NAME)
    public static class ParcellingContext extends org.robolectric.shadows.ShadowContextImpl {
        @Override
        @org.robolectric.annotation.Implementation
        protected android.content.ComponentName startService(Intent service) {
            // Writing and reading back the intent gives a new Intent with its own extras, cut off
            // from the caller's.
            android.os.Parcel parcel = android.os.Parcel.obtain();
            try {
                service.writeToParcel(parcel, 0);
                // Rewinds the parcel so the intent is read from its start.
                parcel.setDataPosition(0);
                return super.startService(Intent.CREATOR.createFromParcel(parcel));
            } finally {
                // Recycled even when startService throws.
                parcel.recycle();
            }
        }
    }
}
