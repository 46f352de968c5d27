package unnamed;

import android.app.Activity;

/**
 * Another name for the activity stack in ActivityUtil.
 */
public class ActivityUtils {

    /**
     * Same as ActivityUtil.addActivity: null and repeats are ignored.
     */
    public static void addActivity(Activity activity) {
        ActivityUtil.addActivity(activity);
    }
}
