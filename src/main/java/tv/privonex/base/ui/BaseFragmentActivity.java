package tv.privonex.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;

import tv.privonex.base.po.POEventBus;
import tv.privonex.base.view.HeaderView;

import unnamed.ActionPresenter;
import unnamed.AlertDialogBuilder;
import unnamed.ErrorHintDialog;
import unnamed.GuideDialog;
import unnamed.ProgressHandle;

/**
 * The base of the app's screens. Order of a start:
 * <ol>
 * <li>onCreate: setContentView(getContentView()), mActivity/mContext, the views bound (ButterKnife);
 * the subclass's onCreate goes on from there (window style, its own binding, presenters).</li>
 * <li>onPostCreate, once: mHeadView is looked up (id header_view, else the first HeaderView of the
 * layout), then initHeadView() and initBaseView() run, so both see everything onCreate set up.</li>
 * </ol>
 * It also hands out the screen's dialogs (confirm, hint, progress, guide).
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected BaseFragmentActivity mActivity;
    protected Context mContext;
    /** The title bar of the layout, or null when it has none. */
    protected HeaderView mHeadView;
    /** Sends the screen's action reports (e.g. a played work). */
    public ActionPresenter actionPresenter;

    private boolean baseViewsInitialized;
    private AlertDialogBuilder alertDialog;
    private ProgressHandle progressDialog;

    /** The layout of the screen. */
    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        actionPresenter = new ActionPresenter();
        // setContentView must come before ButterKnife.bind, because the binding looks the views up
        // in the content view.
        setContentView(getContentView());
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The flag keeps the header and base setup to one run per activity object, even if
        // onPostCreate is called again.
        if (!baseViewsInitialized) {
            baseViewsInitialized = true;
            // The header is looked up here rather than in onCreate, so one added by the subclass's
            // onCreate is found too.
            mHeadView = findHeaderView();
            initHeadView();
            initBaseView();
        }
    }

    /** Sets up the title bar (mHeadView); runs once, after onCreate. */
    protected void initHeadView() {
    }

    /** Sets up the rest of the screen; runs once, after initHeadView. */
    protected void initBaseView() {
    }

    /** The screen is neither closing nor gone, so its views and dialogs may still be used. */
    public boolean isContextAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /** The usual window: a white status bar with dark icons (where the system allows it). */
    protected void initCommonWindow() {
        Window window = getWindow();
        // The status bar colour can only be set from API 21 on. Below that, the system's default
        // bar stays.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
        // Dark status bar icons need API 23. On API 21 and 22 the bar is white and keeps the
        // system's default icons.
        if (Build.VERSION.SDK_INT >= 23) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** A window whose content runs under a transparent status bar (splash, players, full-screen pages). */
    protected void initTransparentWindow() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets the content draw under the status bar. LAYOUT_STABLE keeps
            // the insets fixed when the bars show or hide.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before API 21, a translucent status bar is the nearest effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The screen's confirm dialog. It is one object per screen: set it up and show() it; dismiss()
     * closes the one last shown.
     */
    public AlertDialogBuilder getAlertDialog() {
        // The dialog is made lazily and shared by all callers of this screen, so what one caller
        // sets up stays for the next.
        if (alertDialog == null) {
            alertDialog = new AlertDialogBuilder(this);
        }
        return alertDialog;
    }

    /** A new hint, e.g. for a refused action; set it up and show() it. */
    public ErrorHintDialog getErrorHintDialog() {
        return new ErrorHintDialog(this);
    }

    /** A new progress dialog with the given message, which becomes the current one (a previous one is closed). */
    public ProgressHandle getNewProgressDialog(String message) {
        // Only one progress dialog is tracked. The old one is closed so it is not left on screen
        // with nothing referring to it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressHandle(this, message);
        return progressDialog;
    }

    /** The progress dialog last made by getNewProgressDialog (an empty, hidden one if there is none). */
    public ProgressHandle getCurrentProgressDialog() {
        if (progressDialog == null) {
            // This makes dismiss() callable without a null check. The dialog is not shown here.
            progressDialog = new ProgressHandle(this, "");
        }
        return progressDialog;
    }

    /** A new guide of the given type (GuideDialog.TYPE_CASH_OUT, 1280); set it up and show() it. */
    public GuideDialog getGuideDialog(int type) {
        return new GuideDialog(this, type);
    }

    /**
     * Shows the fragment tagged tag in the container: the one already added if there is one,
     * else a new fragmentClass with args. With addToBackStack, back removes it again.
     */
    protected void showFragment(String tag, Class<? extends Fragment> fragmentClass, int containerId, Bundle args,
                                boolean addToBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The lookup by tag keeps one fragment per tag. An existing fragment keeps its state, and
        // args are not applied to it.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, fragmentClass.getName(), args);
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // This commit also works after onSaveInstanceState, but the change is lost if the activity
        // is then restored from saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Receives the app's general events (POEventBus) while the screen is registered with the event
     * bus; screens that care override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(POEventBus event) {
    }

    /** Reports the app's start, once the server address is known (the splash calls it). */
    protected void startApp() {
        // The flag is set before, and regardless of, the report call.
        MeetApplication.isAppStarted = true;
        Map<String, String> params = new HashMap<String, String>();
        actionPresenter.reportAction(params, ActionPresenter.START);
    }

    private HeaderView findHeaderView() {
        // The id lookup comes first. The tree walk covers layouts whose header has a different id.
        View view = findViewById(R.id.header_view);
        if (view instanceof HeaderView) {
            return (HeaderView) view;
        }
        return findHeaderView(getWindow().getDecorView());
    }

    /**
     * This is a depth-first search over children in order, so the first HeaderView in layout order
     * wins. It returns null when there is none.
     */
    private static HeaderView findHeaderView(View view) {
        if (view instanceof HeaderView) {
            return (HeaderView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                HeaderView found = findHeaderView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
