// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), not the real
// library: a simple tab strip (titles in a horizontal scroll view, an indicator line under the
// selected title) that follows a ViewPager.
// Supplies the titles and the indicator of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Unlike the library's adapter, this stub has no notifyDataSetChanged; call
 * CommonNavigator.setAdapter again after a change.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null: then no indicator is drawn. */
    public abstract IPagerIndicator getIndicator(Context context);
}
