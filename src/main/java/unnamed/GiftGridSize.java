/*
 * Gift grid cell size in pixels: a fifth of the screen width, with a height of two thirds of that;
 * 1080 gives 216 by 144.
 */
package unnamed;

import mobi.albemex.seeu.MeetApplication;

public class GiftGridSize {
    public static int getGridItemWidth() {
        return MeetApplication.getInstance().getResources().getDisplayMetrics().widthPixels / 5;
    }

    public static int getGridItemHeight() {
        return getGridItemWidth() * 2 / 3;
    }
}
