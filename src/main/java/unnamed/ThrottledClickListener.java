/*
 * A click listener that drops clicks arriving within the interval after the last accepted click
 * and passes the rest to onThrottledClick.
 */
package unnamed;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private int clickInterval = 2000;

    private long lastClickTime = 0;

    public int getClickInterval() {
        return clickInterval;
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict: with the 2000 interval, a click 2000 ms after the last
        // accepted one is dropped and one at 2001 ms passes. Dropped clicks do not reset the
        // timer.
        if(currentTime - lastClickTime > getClickInterval()) {
            lastClickTime = currentTime;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
