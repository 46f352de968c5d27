// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), not the real
// library: a simple tab strip (titles in a horizontal scroll view, an indicator line under the
// selected title) that follows a ViewPager.
// What a MagicIndicator shows: it receives the pager's scroll and selection events.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
