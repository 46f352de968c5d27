// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), not the real
// library: a simple tab strip (titles in a horizontal scroll view, an indicator line under the
// selected title) that follows a ViewPager.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    /** Makes the indicator follow the pager, starting from the pager's current page. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The library's bind only adds the listener; this stub also selects the current page at
        // once.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
