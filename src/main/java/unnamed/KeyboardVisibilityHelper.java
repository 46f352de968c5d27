/*
 * Works out whether the soft keyboard or the navigation bar appeared or disappeared by measuring
 * how much of the window is covered. Each constructor hooks a global layout listener onto the
 * content frame of an activity or a dialog. On each layout pass, onLayoutChanged compares the
 * given view's visible frame with the previous pass and calls one of four private handlers. These
 * handlers keep keyboardVisible and navVisible, which later passes use to tell the two cases
 * apart. They also forward to the optional listener, and navigation changes are also sent as an
 * ENavChanged event.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import mobi.albemex.seeu.po.eventbus.ENavChanged;

public class KeyboardVisibilityHelper {

    /**
     * Optional; while it is null, state is still tracked but no one is notified.
     */
    private KeyboardListener listener;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height is always processed.
     */
    private int lastVisibleHeight;
    private boolean navVisible;
    private boolean keyboardVisible;
    /**
     * A value of -1 means not yet measured; it is fixed on the first processed pass and never
     * recomputed.
     */
    private int statusBarHeight = -1;
    /**
     * The covered height from the previous processed pass. A nav bar change is recognised when
     * this value moves by exactly the nav bar height.
     */
    private int lastHeightDiff = -1;
    private boolean hasNavBar;
    /**
     * The view whose visible display frame and root height are measured, which is not the frame
     * the listener is attached to.
     */
    private View rootView;

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public KeyboardVisibilityHelper(final Activity activity, View view) {
        final FrameLayout layout = (FrameLayout) activity.findViewById(android.R.id.content);
        hasNavBar = ActivityUtil.hasNavigationBar(activity);
        rootView = view;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardVisibilityHelper.this.onLayoutChanged(activity);
            }
        });
    }

    public KeyboardVisibilityHelper(final Dialog dialog, View view) {
        final FrameLayout layout = (FrameLayout) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        hasNavBar = ActivityUtil.hasNavigationBar(dialog.getContext());
        rootView = view;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardVisibilityHelper.this.onLayoutChanged(dialog.getContext());
            }
        });
    }

    private void onLayoutChanged(Context context) {
        int currentVisibleHeight = getVisibleHeight();
        if (currentVisibleHeight != this.lastVisibleHeight) {
            int screenHeight = this.rootView.getRootView().getHeight();

            // If the first measured visible height fills the whole root, 0 is used; otherwise the
            // system status bar height is subtracted from then on.
            if (this.statusBarHeight == -1) {
                if (currentVisibleHeight >= screenHeight) {
                    statusBarHeight = 0;
                } else {
                    this.statusBarHeight = ActivityUtil.getStatusBarHeight(context);
                }
            }
            // Example: root 1920 tall, status bar 60, keyboard leaves 1000 visible, so 1920 − 1000
            // − 60 = 860. That is above 1920 / 4 = 480, so the keyboard is reported with 860, or
            // 860 minus the nav bar height when the nav bar is visible.
            int heightDifference = screenHeight - currentVisibleHeight - statusBarHeight;
            Logger.log("KeyboardVisibility", "heightDifference2>>" + heightDifference);
            if (heightDifference > screenHeight / 4) { //more than a quarter of the screen is covered
                // A large covered area that changes by exactly the nav bar height is read as the
                // nav bar toggling while the keyboard is open. Example with a 120 nav bar that is
                // visible: a diff going from 980 to 860 reports the nav bar as hidden.
                if (navVisible && lastHeightDiff - heightDifference == ActivityUtil.getNavigationBarHeight(context)) { //nav panel hidden
                    onNavHidden();
                } else if (!navVisible && heightDifference - lastHeightDiff == ActivityUtil.getNavigationBarHeight(context)) { //nav panel shown
                    onNavShown();
                } else {
                    onKeyboardShown(navVisible ? heightDifference - ActivityUtil.getNavigationBarHeight(context) : heightDifference); //keyboard shown
                }
            }
            //else hide
            else if (hasNavBar && ActivityUtil.getNavigationBarHeight(context) > 0) {
                if (heightDifference == ActivityUtil.getNavigationBarHeight(context)) {
                    if (keyboardVisible) {
                        onKeyboardHidden(heightDifference);
                    } else {
                        //nav panel is shown
                        onNavShown();
                    }
                } else {
                    // Any other small value, such as 0, means neither keyboard nor nav bar is
                    // counted as covering the window, so whichever was visible is reported hidden.
                    if (navVisible) {
                        onNavHidden();
                    }
                    if (keyboardVisible) {
                        onKeyboardHidden(heightDifference);
                    }
                }
            } else {
                // With no nav bar to account for, any small covered height means the keyboard is
                // hidden.
                if (keyboardVisible) {
                    onKeyboardHidden(heightDifference);
                }
            }
            // Saved only when the visible height changed, because passes with an unchanged height
            // skip all the work above.
            lastVisibleHeight = currentVisibleHeight;
            lastHeightDiff = heightDifference;
        }
    }

    /**
     * Records keyboardVisible for later passes, then notifies the listener if one is set.
     */
    private void onKeyboardShown(int height) {
        keyboardVisible = true;
        if (listener != null) {
            listener.onKeyboardShown(height);
        }
    }

    private void onKeyboardHidden(int height) {
        keyboardVisible = false;
        if (listener != null) {
            listener.onKeyboardHidden(height);
        }
    }

    /**
     * Besides the listener, each nav change is broadcast as an ENavChanged event.
     */
    private void onNavShown() {
        this.navVisible = true;
        if (listener != null) {
            listener.onNavShown();
        }
        new ENavChanged(true).sendEvent();
    }

    private void onNavHidden() {
        this.navVisible = false;
        if (listener != null) {
            listener.onNavHidden();
        }
        new ENavChanged(false).sendEvent();
    }

    /**
     * The height of the window area left visible for rootView, after system bars or the keyboard.
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * onKeyboardShown gets the keyboard height with a visible nav bar's height removed.
     * onKeyboardHidden gets the covered height left after the change, such as the nav bar height.
     */
    public interface KeyboardListener {
        public void onNavShown();

        public void onKeyboardShown(int height);

        public void onNavHidden();

        public void onKeyboardHidden(int height);
    }

    /**
     * A KeyboardListener that ignores the navigation bar; onKeyboardShowing/onKeyboardHiding are
     * hooks for the moment before the change and do nothing unless overridden.
     */
    public abstract static class SimpleKeyboardListener implements KeyboardListener {
        @Override
        public void onNavShown() {
        }

        @Override
        public void onNavHidden() {
        }

        public void onKeyboardShowing() {
        }

        public void onKeyboardHiding() {
        }
    }
}
