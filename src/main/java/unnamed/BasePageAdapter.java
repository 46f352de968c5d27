package unnamed;

import android.support.v4.view.PagerAdapter;

/**
 * Another name for the support library's PagerAdapter.
 */
public abstract class BasePageAdapter extends PagerAdapter {
}
