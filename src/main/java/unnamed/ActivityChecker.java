package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Tells whether a screen can still take UI updates, for callbacks that may arrive after it has
 * gone. Takes an Activity, a (support or platform) Fragment, a Dialog, a View or any Context.
 */
public class ActivityChecker {

    /**
     * False for null. Any object of a kind not listed here counts as alive.
     */
    public static boolean isAlive(Object host) {
        if (host == null) {
            return false;
        }
        if (host instanceof Activity) {
            Activity activity = (Activity) host;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed() exists only from API 17 (JELLY_BEAN_MR1); below that, an activity that
            // is not finishing is taken as alive.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
        }
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            // Attached, not being removed, and its activity alive. A detached fragment has no
            // activity, and that null yields false.
            return fragment.isAdded() && !fragment.isRemoving() && isAlive(fragment.getActivity());
        }
        if (host instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) host;
            return fragment.isAdded() && !fragment.isRemoving() && isAlive(fragment.getActivity());
        }
        if (host instanceof Dialog) {
            // A dialog counts while it is showing and the screen that owns it is alive.
            Dialog dialog = (Dialog) host;
            return dialog.isShowing() && isAlive(dialog.getContext());
        }
        if (host instanceof View) {
            return isAlive(((View) host).getContext());
        }
        if (host instanceof Context) {
            Context context = (Context) host;
            // Unwraps themed wrappers to the activity underneath; a context with no activity
            // (the application, a service) is always alive.
            while (context instanceof ContextWrapper) {
                // Activity is itself a ContextWrapper, so it has to be caught before unwrapping
                // goes past it.
                if (context instanceof Activity) {
                    return isAlive(context);
                }
                Context base = ((ContextWrapper) context).getBaseContext();
                // A wrapper whose base is itself would loop forever.
                if (base == context) {
                    break;
                }
                context = base;
            }
            return true;
        }
        return true;
    }

}
