package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Environment;
import android.os.StatFs;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.albemex.seeu.login.ui.LoginActivity;

import tv.privonex.base.po.POMember;

/**
 * Window bars, touch hit tests, storage checks and the stack of open activities. Activities join
 * the stack through addActivity (ActivityUtils.addActivity); it holds them weakly, so one that
 * is gone simply drops out.
 */
public class ActivityUtil {

    /**
     * Weak references, so the stack never keeps a closed activity from being collected. Every
     * access is synchronized on the class.
     */
    private static final List<WeakReference<Activity>> activityStack = new ArrayList<>();

    /**
     * Adds an activity once; null and repeats are ignored. Cleared references met on the way are
     * pruned, but the scan stops at a match, so any after it stay until finishAllExcept.
     */
    public static synchronized void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null) {
                it.remove();
            } else if (a == activity) {
                return;
            }
        }
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every activity on the stack except keep (which may be null), and empties it
     * apart from keep.
     */
    public static synchronized void finishAllExcept(Activity keep) {
        // Builds a new list instead of removing while iterating. Cleared references and everything
        // but keep are dropped.
        List<WeakReference<Activity>> kept = new ArrayList<>();
        for (WeakReference<Activity> ref : activityStack) {
            Activity a = ref.get();
            if (a == null) {
                continue;
            }
            if (a == keep) {
                kept.add(ref);
            } else if (!a.isFinishing()) {
                a.finish();
            }
        }
        activityStack.clear();
        activityStack.addAll(kept);
    }

    /**
     * Signs the user out: leaves the chat server, clears the saved member, closes every screen
     * and opens login in a fresh task (a successful login then goes to the home page).
     */
    public static void logout(Context context) {
        RongYunManager.getInstance().logout2();
        // An empty member (no uid) is the signed-out state.
        POMember.login(new POMember(), null);
        finishAllExcept(null);
        Intent intent = LoginActivity.createIntent(context, true);
        // NEW_TASK lets a non-activity context start it, and CLEAR_TASK takes effect only together
        // with it, wiping whatever is left in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static boolean isActive(Context context) {
        return ActivityChecker.isAlive(context);
    }

    public static int getStatusBarHeight(Context context) {
        return CompatUtils.getStatusBarHeight(context);
    }

    /**
     * Height of the navigation bar, or 0 when the device shows none.
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavigationBar(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm != null && hasNavigationBar(wm);
    }

    /**
     * A navigation bar takes part of the real screen, so the real size is larger than the size
     * apps may use.
     */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        Point real = new Point();
        display.getRealSize(real);
        // Both axes are checked because in landscape the bar can sit at the side and shorten the
        // width.
        return real.y > usable.heightPixels || real.x > usable.widthPixels;
    }

    /**
     * True when the event's screen position falls inside the view. hitRect and location are
     * filled in and may be reused between calls.
     */
    public static boolean isTouchInView(View view, MotionEvent event, Rect hitRect, int[] location) {
        if (view == null || event == null) {
            return false;
        }
        // location needs at least two slots and hitRect must not be null. Raw coordinates are
        // screen-relative, like getLocationOnScreen. Rect.contains leaves out the right and bottom
        // edges.
        view.getLocationOnScreen(location);
        hitRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return hitRect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free bytes on external storage, 0 when it is not mounted.
     */
    public static long getSdCardAvailableSize() {
        if (!isSdCardAvailable()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // getAvailableBytes needs API 18.
        return stat.getAvailableBytes();
    }

    public static void limitInputLength(EditText editText, int maxLength) {
        // Replaces any filters set on the view before.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
