package mobi.albemex.seeu.widget;

import android.content.Context;
import android.util.AttributeSet;

import tv.privonex.base.view.recycler.LoadingMoreFooter;

/**
 * The app's load-more footer for BRecyclerView lists: the base footer's spinner and texts.
 */
public class SeeULoadingMoreFooter extends LoadingMoreFooter {

    public SeeULoadingMoreFooter(Context context) {
        super(context);
    }

    public SeeULoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
