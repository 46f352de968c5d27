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

    private static StubBackend backend;

    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    public static synchronized StubBackend backend() throws Exception {
        if (backend == null) {
            backend = new StubBackend(URI.create(System.getProperty("seeu.domain")).getPort()).start();
        }
        return backend;
    }

    public static synchronized void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    public Activity current() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    public Activity launch() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        return open(main);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    /**
     * Lets time pass (the main looper's clock and real time for network threads) until the given screen shows, or for the
     * whole time when target is null.
     */
    public Activity runUntil(Class<? extends Activity> target, long virtualMillis) throws Exception {
        long elapsed = 0;
        while (true) {
            ShadowLooper.idleMainLooper();
            Activity now = current();
            Intent next = now == null ? null : shadowOf(now).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                open(next);
                continue;
            }
            if (now != null && target != null && target.isInstance(now) && !now.isFinishing()) {
                return now;
            }
            if (elapsed >= virtualMillis) {
                return now;
            }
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

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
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
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** What the screen shows: its class and the visible texts of its view tree. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder("[" + activity.getClass().getSimpleName() + "]");
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The shown view whose text is exactly text in the dialog shown last (an action sheet, an input sheet...), or null. */
    public static View findInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : findText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Presses back on the current screen, as a user does. A screen that finishes goes, and the one below it comes to the
     * front again (paused and resumed, as when it shows again); returns the screen now shown.
     */
    public Activity back() {
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        top.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        if (top.get().isFinishing()) {
            top.pause().stop().destroy();
            screens.remove(top);
            if (!screens.isEmpty()) {
                screens.get(screens.size() - 1).pause().resume();
            }
            ShadowLooper.idleMainLooper();
        }
        return current();
    }
}
