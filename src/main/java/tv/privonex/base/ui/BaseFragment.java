package tv.privonex.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

/**
 * The base of the app's fragments. Order:
 * <ol>
 * <li>onAttach: activity is set to the host.</li>
 * <li>onCreateView: the layout (getLayoutId) is inflated
 * into rootView and its views bound (ButterKnife); subclasses bind again after super where they do.</li>
 * <li>onViewCreated: initViews() sets the views up.</li>
 * </ol>
 */
public abstract class BaseFragment extends Fragment {

    /** The host activity, from onAttach on. */
    protected FragmentActivity activity;
    /** The inflated layout. */
    protected View rootView;

    /** The fragment's layout. */
    protected int getLayoutId() {
        // Subclasses override this, because onCreateView inflates whatever id it returns.
        return 0;
    }

    /** Sets the views up once they are created and bound. */
    protected void initViews() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is not cleared again on detach, so isActivityAlive also checks isAdded().
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has inflated and bound, so initViews can use rootView and
        // the bound fields.
        initViews();
    }

    /** The host is there and not closing, so results may still be shown. */
    public boolean isActivityAlive() {
        return activity != null && !activity.isFinishing() && isAdded();
    }

    /** As isActivityAlive, and the fragment's views exist. */
    public boolean isViewAlive() {
        return isActivityAlive() && getView() != null;
    }

    /** As isActivityAlive, and the fragment is not detached from its host. */
    public boolean isAlive() {
        return isActivityAlive() && !isDetached();
    }

    /** Closes the soft keyboard of the host's window. */
    protected void hideSoftKeyboard() {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // Without a focused view, the fragment's own layout supplies the window token.
        View target = focus != null ? focus : rootView;
        if (target != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** A page asked whether it handles the back key itself; the base does not. */
    public boolean onBackPressed() {
        return false;
    }

    /** Whether the page lets its host go on (refresh or leave); the base has nothing pending. */
    public boolean isRefreshEnabled() {
        return false;
    }
}
