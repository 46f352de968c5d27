package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm dialog of an activity (BaseFragmentActivity.getAlertDialog() hands out one per
 * activity). The setters collect a title, a message and buttons; show() builds the dialog from
 * them and the next use starts afresh. Buttons do not dismiss by themselves: each listener gets
 * the dialog and dismisses it when it is done.
 * <p>
 * Buttons: a cancel-side one (setNegativeButton/setCancelButton/addCancelButton), a confirm-side
 * one (setPositiveButton/setConfirmButton/addConfirmButton) and any number of plain ones
 * (setButton), in that order. Two buttons or fewer stand side by side, more stand one under the
 * other. setSingleButton/hideCancelButton leave out the confirm-side button.
 */
public class AlertDialogBuilder implements CommonDialog {

    private static final int COLOR_CANCEL = 0xFF999999;
    private static final int COLOR_CONFIRM = 0xFFFE2971;
    private static final int COLOR_PLAIN = 0xFF333333;

    /** One button as set: its text, its colour, and the listener it calls. */
    private static class ButtonSpec {
        /**
         * Each spec carries only one of the three listeners; createButton tries them in the order
         * cancel, confirm, click.
         */
        final String text;
        final int color;
        final CancelListener cancelListener;
        final ConfirmCallback confirmCallback;
        final View.OnClickListener clickListener;

        ButtonSpec(String text, int color, CancelListener cancelListener, ConfirmCallback confirmCallback,
                   View.OnClickListener clickListener) {
            this.text = text;
            this.color = color;
            this.cancelListener = cancelListener;
            this.confirmCallback = confirmCallback;
            this.clickListener = clickListener;
        }
    }

    private final Context context;
    /** The dialog last shown, which dismiss() closes. */
    private Dialog dialog;
    /** Whether the views of the dialog being set up are built already (build()). */
    private boolean built;

    private String title;
    private String message;
    private ButtonSpec cancelButton;
    private ButtonSpec confirmButton;
    private final List<ButtonSpec> buttons = new ArrayList<ButtonSpec>();
    /**
     * The confirm-side button stays set but is not shown.
     */
    private boolean singleButton;
    private boolean cancelable = true;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * There is one cancel-side slot; a later call replaces the earlier button.
     */
    public AlertDialogBuilder setNegativeButton(String text, CancelListener listener) {
        cancelButton = new ButtonSpec(text, COLOR_CANCEL, listener, null, null);
        return this;
    }

    /** As setNegativeButton(text, listener), with the text in the colour resource colorRes. */
    public AlertDialogBuilder setNegativeButton(int colorRes, String text, CancelListener listener) {
        // colorRes must be a colour resource id; an unknown id throws.
        cancelButton = new ButtonSpec(text, context.getResources().getColor(colorRes), listener, null, null);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, ConfirmCallback callback) {
        confirmButton = new ButtonSpec(text, COLOR_CONFIRM, null, callback, null);
        return this;
    }

    /** As setPositiveButton(text, callback), with the text in the colour resource colorRes. */
    public AlertDialogBuilder setPositiveButton(int colorRes, String text, ConfirmCallback callback) {
        confirmButton = new ButtonSpec(text, context.getResources().getColor(colorRes), null, callback, null);
        return this;
    }

    /** One button only: the confirm-side button is left out. */
    public AlertDialogBuilder setSingleButton() {
        singleButton = true;
        return this;
    }

    /** Adds a plain button that calls listener.onCancel(dialog). */
    public AlertDialogBuilder setButton(String text, CancelListener listener) {
        buttons.add(new ButtonSpec(text, COLOR_PLAIN, listener, null, null));
        return this;
    }

    /** Adds a plain button that calls listener.onClick(button). */
    public AlertDialogBuilder setButton(String text, View.OnClickListener listener) {
        buttons.add(new ButtonSpec(text, COLOR_PLAIN, null, null, listener));
        return this;
    }

    /** Whether back closes the dialog (true unless set otherwise). */
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Once the dialog is built, this reaches it at once; show() sets it again anyway.
        if (built && dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    /** Builds the dialog's views from what is set so far; setters called later still apply at show(). */
    public AlertDialogBuilder build() {
        if (dialog != null && dialog.isShowing()) {
            // One confirm dialog at a time per activity: the new one replaces the one on screen.
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        // Must come before setContentView, which show() calls later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent, so the rounded corners of the white background from createContent show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        built = true;
        return this;
    }

    /**
     * Shows the dialog with the title, message and buttons set since the last show(), then clears
     * them for the next dialog.
     */
    public void show() {
        // A finishing activity cannot show a window. What was set is dropped so it does not carry
        // over into the next dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            reset();
            return;
        }
        // After an explicit build(), that dialog is used; otherwise each show() makes a new one.
        if (!built) {
            build();
        }
        final Dialog shown = dialog;
        // createContent reads title, message and buttons, so it must run before reset() clears
        // them.
        shown.setContentView(createContent(shown));
        shown.setCancelable(cancelable);
        shown.setCanceledOnTouchOutside(false);
        // The dialog field still points at this dialog, so dismiss() and the next build() can
        // close it.
        reset();
        shown.show();
        Window window = shown.getWindow();
        if (window != null) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Four fifths of the screen width, e.g. 1080 px gives 864 px. Multiplying before
            // dividing keeps integer precision.
            window.setLayout(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Closes the dialog last shown, if it is still on screen. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void reset() {
        built = false;
        title = null;
        message = null;
        cancelButton = null;
        confirmButton = null;
        buttons.clear();
        singleButton = false;
        cancelable = true;
    }

    private View createContent(final Dialog target) {
        float density = context.getResources().getDisplayMetrics().density;
        // dp to px: at density 3, 20 dp is 60 px.
        int pad = Math.round(20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, pad, pad, pad);
        // Keeps some height when there is only a short line of text, or none.
        texts.setMinimumHeight(Math.round(80 * density));
        texts.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTextColor(0xFF222222);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            texts.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(14);
            messageView.setTextColor(0xFF666666);
            messageView.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(title)) {
                // The gap above the message is added only when a title stands above it.
                messageView.setPadding(0, Math.round(10 * density), 0, 0);
            }
            texts.addView(messageView);
        }
        root.addView(texts);

        // Shown in the order cancel-side, confirm-side, then plain buttons in the order they were
        // added.
        List<ButtonSpec> visible = new ArrayList<ButtonSpec>();
        if (cancelButton != null) {
            visible.add(cancelButton);
        }
        if (confirmButton != null && !singleButton) {
            visible.add(confirmButton);
        }
        visible.addAll(buttons);
        // No buttons means no divider or button row. The dialog then closes only by back (if
        // cancelable) or dismiss(), since outside touches are ignored.
        if (visible.isEmpty()) {
            return root;
        }

        // E.g. cancel plus confirm stand side by side; adding one plain button stacks all three.
        boolean sideBySide = visible.size() <= 2;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(sideBySide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // A 1 px line between the text and the buttons.
        root.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        for (int i = 0; i < visible.size(); i++) {
            if (i > 0) {
                if (sideBySide) {
                    row.addView(divider(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    row.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
            }
            TextView button = createButton(visible.get(i), target);
            // Width 0 with weight 1 splits the row equally among the buttons.
            LinearLayout.LayoutParams params = sideBySide
                    ? new LinearLayout.LayoutParams(0, Math.round(48 * density), 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(48 * density));
            row.addView(button, params);
        }
        root.addView(row);
        return root;
    }

    private View divider() {
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        return line;
    }

    private TextView createButton(final ButtonSpec spec, final Dialog target) {
        TextView button = new TextView(context);
        button.setText(spec.text);
        button.setTextSize(16);
        button.setTextColor(spec.color);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spec.cancelListener != null) {
                    spec.cancelListener.onCancel(target);
                } else if (spec.confirmCallback != null) {
                    // The callback gets the dialog and has to dismiss it itself.
                    spec.confirmCallback.onSuccess(target);
                } else if (spec.clickListener != null) {
                    spec.clickListener.onClick(v);
                } else {
                    // A button set without a listener only closes the dialog.
                    target.dismiss();
                }
            }
        });
        return button;
    }
}
