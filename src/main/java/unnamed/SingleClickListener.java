package unnamed;

import android.view.View;

/**
 * A click listener that lets through one click and drops the quick repeats after it, so a double
 * tap does not run an action twice.
 */
public abstract class SingleClickListener extends ThrottledClickListener {

    public abstract void onSingleClick(View v);

    @Override
    public void onThrottledClick(View v) {
        onSingleClick(v);
    }
}
