package tv.privonex.base.ui;

/**
 * A fragment that is told when the user can see it, e.g. a page of a ViewPager:
 * onUserVisibleChanged follows the pager's hint, onVisibleChanged follows whether it is really
 * on screen (resumed, shown and the current page), and onFragmentPaused follows onPause.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * Holds the last value passed to onVisibleChanged. It starts false, so the first time the
     * fragment is really visible, onVisibleChanged(true) fires.
     */
    private boolean visible;

    /** The fragment was paused (its host left the screen). */
    public void onFragmentPaused() {
    }

    /** The pager made this page the current one (true) or another one (false). */
    public void onUserVisibleChanged(boolean isVisible) {
    }

    /** The fragment came on screen (true) or went off it (false). */
    public void onVisibleChanged(boolean isVisible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onUserVisibleChanged(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onFragmentPaused runs before updateVisible, so it comes before onVisibleChanged(false).
        onFragmentPaused();
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    private void updateVisible() {
        // All three must hold. A page that is hidden by a transaction, or is not the pager's
        // current page, counts as off screen even while resumed.
        boolean now = isResumed() && getUserVisibleHint() && !isHidden();
        // Only changes are reported, so repeated hints or resumes do not call onVisibleChanged
        // twice with the same value.
        if (now != visible) {
            visible = now;
            onVisibleChanged(now);
        }
    }
}
