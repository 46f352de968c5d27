/*
 * Abstract view access for a list item: it looks up a child view by id, which may return null, and
 * reports whether the item is enabled.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ItemViewBinder {

    @Nullable
    public abstract View findView(@IdRes int viewId);

    public abstract boolean isEnabled();

}
