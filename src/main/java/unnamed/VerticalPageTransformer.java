package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Makes a horizontally paging ViewPager look vertical: each page is moved back over the
 * horizontal offset and shifted by its height instead.
 */
public class VerticalPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one page away are hidden; their translation stays as last set.
        if (position < -1 || position > 1) {
            page.setAlpha(0);
        } else {
            page.setAlpha(1);
            // Example: at position 0.5 the page moves back half its width, cancelling the swipe,
            // and down half its height.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }
}
