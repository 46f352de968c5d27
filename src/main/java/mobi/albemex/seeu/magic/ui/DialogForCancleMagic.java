/*
 * A full-screen dialog with no title that can be closed only through its two buttons, because
 * setCancelable(false) blocks back-press and outside-touch cancelling. onCreateView inflates the
 * layout and binds both buttons to onClick. onClick dismisses the dialog and, for the exit button
 * only, also calls the registered ExitListener. showSafely opens the dialog only while the parent
 * fragment and its activity can still host it, and onDestroyView releases the binding made in
 * onCreateView.
 */
package mobi.albemex.seeu.magic.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class DialogForCancleMagic extends DialogFragment {

    /**
     * Null by default; with no listener set, the exit button acts just like the close button.
     */
    public ExitListener exitListener;
    private Unbinder unbinder;

    public static DialogForCancleMagic newInstance() {
        return new DialogForCancleMagic();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_cancle_magic, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(false);
    }

    @OnClick({R.id.exit, R.id.btn_close})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                // The dialog is dismissed before the listener is notified.
                dismiss();
                if (exitListener != null) {
                    exitListener.onExit();
                }
                break;

            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    public void setExitListener(ExitListener listener) {
        exitListener = listener;
    }


    public void showSafely(@NonNull Fragment parent,
                           @NonNull FragmentManager fm,
                           @NonNull String tag) {
        // Returns without showing when the parent is not added, is detached or is not visible.
        if (!parent.isAdded() || parent.isDetached() || !parent.isVisible()) {
            return;
        }
        Activity activity = parent.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            // show commits a transaction, which throws IllegalStateException once the host state
            // is saved. The fallback then adds the fragment with its own transaction, and if that
            // also fails the error is only logged and the dialog stays hidden.
            super.show(fm, tag);
        } catch (IllegalStateException e) {
            try {
                FragmentTransaction ftc = fm.beginTransaction();
                ftc.add(this, tag);
                ftc.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            // Allowing state loss keeps dismissal from throwing after the state is saved; a
            // NullPointerException is caught and only logged.
            super.dismissAllowingStateLoss();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes both button listeners so they no longer hold this fragment.
        unbinder.unbind();
    }

    public interface ExitListener {
        void onExit();
    }
}
