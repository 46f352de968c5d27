/*
 * Builds and shows a modal hint dialog entirely in code, with no layout resource. The setters only
 * store fields. show() builds the view tree through createContent, which reads the title, the
 * content and whether a success listener exists to choose between one button and two. createButton
 * wires each button's click to dismiss the dialog and then call the stored listener. Listeners are
 * read when a button is tapped, while the button layout is fixed when show() runs.
 */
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

/**
 * A hint: an optional title and a content text. With a confirm listener it asks (cancel and
 * confirm buttons, e.g. "bind your phone first" leading to the account screen); without one it
 * only informs (a single confirm button). Either button closes the hint, then calls its listener.
 * The screens use several names for the same setters and listeners; each pair below is one thing.
 */
public class HintDialog {

    public interface OnSuccessListener {
        void onSuccess(Dialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(Dialog dialog);
    }

    public interface SuccessListener extends OnSuccessListener {
    }

    public interface CancelListener extends OnCancelListener {
    }

    private final Context context;
    private String title;
    private String content;
    private OnSuccessListener successListener;
    private OnCancelListener cancelListener;

    public HintDialog(Context context) {
        this.context = context;
    }

    public HintDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public HintDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public HintDialog setOnSuccessListener(OnSuccessListener listener) {
        this.successListener = listener;
        return this;
    }

    public HintDialog setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public void show() {
        // Returns without showing when the context is an activity that is finishing, so no dialog
        // is attached to a window that is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // createContent needs the dialog so each button it builds can dismiss it.
        dialog.setContentView(createContent(dialog));
        // Outside taps do not close the hint, but the back key still can, and then neither
        // listener runs.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the root view's white
            // drawable show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        if (window != null) {
            // The width is set after show() to four fifths of the screen, e.g. a 1080 px screen
            // gives 864 px; the height follows the content.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            window.setLayout(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View createContent(final Dialog dialog) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels; with density 3 the padding is 60 px, the
        // minimum text height 240 px and the button height 144 px.
        int pad = Math.round(20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(pad, pad, pad, pad);
        texts.setMinimumHeight(Math.round(80 * density));
        // The title view exists only for a non-empty title; a null content still gets its text
        // view, which shows no text.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTextColor(0xFF222222);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 0, 0, Math.round(10 * density));
            texts.addView(titleView);
        }
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextSize(14);
        contentView.setTextColor(0xFF666666);
        contentView.setGravity(Gravity.CENTER);
        texts.addView(contentView);
        root.addView(texts);

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        // A one-pixel line separates the texts from the buttons.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int height = Math.round(48 * density);
        // A success listener makes the hint a question: a cancel button and a one-pixel divider
        // come before confirm, and both buttons take weight 1 so they share the width equally.
        // Without a success listener, confirm fills the row alone.
        if (successListener != null) {
            buttons.addView(createButton("取消", 0xFF999999, dialog, false),
                    new LinearLayout.LayoutParams(0, height, 1f));
            View split = new View(context);
            split.setBackgroundColor(0xFFE5E5E5);
            buttons.addView(split, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        buttons.addView(createButton("确定", 0xFFFE2971, dialog, true),
                new LinearLayout.LayoutParams(0, height, 1f));
        root.addView(buttons);
        return root;
    }

    private TextView createButton(String text, int color, final Dialog dialog, final boolean confirm) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog finds this one already closed. Listeners are read at tap time, so
                // one set after show() still takes effect.
                dialog.dismiss();
                if (confirm) {
                    if (successListener != null) {
                        successListener.onSuccess(dialog);
                    }
                } else if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });
        return button;
    }
}
