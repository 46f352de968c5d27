/*
 * Builds its whole layout in code in the constructor: a white vertical panel with a title, a
 * message, and a row of cancel and confirm buttons. The type picks the texts. Callers can then
 * chain setOnConfirmListener before showing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A guide shown before the app hands the user to another place (type 1280: cash-out, done in the
 * WeChat app). It explains the next step; the confirm button reports to the listener, the cancel
 * button just closes it.
 */
public class GuideDialog extends Dialog {

    /** The cash-out guide: withdrawing happens in WeChat. */
    public static final int TYPE_CASH_OUT = 1280;

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    private OnConfirmListener confirmListener;

    public GuideDialog(Context context, int type) {
        super(context);
        // Must come before setContentView, or the window refuses the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        // 20dp in pixels; at density 3 this is 60px. The bottom padding and the message's vertical
        // padding are each half of that, 30px.
        int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView title = new TextView(context);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setTextSize(14);
        message.setTextColor(Color.DKGRAY);
        message.setPadding(0, pad / 2, 0, pad / 2);

        Button cancel = new Button(context);
        Button confirm = new Button(context);
        cancel.setText("取消");
        // Any type other than TYPE_CASH_OUT gets a generic title and confirm text, and its message
        // stays empty.
        if (type == TYPE_CASH_OUT) {
            title.setText("提现");
            message.setText("提现在微信中完成：打开微信，按提示操作即可。");
            confirm.setText("打开微信");
        } else {
            title.setText("提示");
            confirm.setText("确定");
        }
        root.addView(title);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // A width of 0 with weight 1 on both buttons splits the row into two equal halves.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(cancel, half);
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a listener is set, confirm no longer closes the dialog. The listener gets
                // the dialog and has to dismiss it itself.
                if (confirmListener != null) {
                    confirmListener.onConfirm(GuideDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        setContentView(root);
        // Clears the default window background, so only the white panel shows.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public GuideDialog setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }
}
