/*
 * A page that can show a fragment and react to being shown, hidden or refreshed.
 */
package unnamed;

import android.support.v4.app.Fragment;

public interface PageView {

    void showFragment(Fragment f);

    void onPageShow();

    void onPageHide();

    void onPageRefresh();
}
