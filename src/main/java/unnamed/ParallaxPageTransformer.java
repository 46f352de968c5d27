/*
 * Makes ViewPager pages slide vertically instead of horizontally, by cancelling each page's
 * horizontal offset and shifting it by the same fraction of its height.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1);
        /**
         * 进入的view和出去的view translationX和translationY相反，其他都是一样
         */
        page.setTranslationX(page.getWidth() * -position);
        // At position 1 the next page starts one full height below, and at -1 the previous page
        // sits one height above.
        page.setTranslationY(page.getHeight() * position);
    }
}
