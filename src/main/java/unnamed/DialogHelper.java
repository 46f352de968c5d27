package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialog helpers of the activities: the loading dialog (a spinner with a line of text) that web
 * pages and players show while they load.
 */
public class DialogHelper {

    /**
     * The confirm callback of a hint dialog under the name the feed items use; it is the same
     * callback as HintDialog.OnSuccessListener.
     */
    public interface OnSuccessListener extends HintDialog.OnSuccessListener {
    }

    private final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds (does not show) a loading dialog: a spinner over the given text on a dark rounded
     * panel. Back closes it; a touch outside does not.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        // Sizes are in dp, scaled by density. At density 3, pad 20dp is 60px and the panel is at
        // least 360px wide.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(20 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth(Math.round(120 * density));
        GradientDrawable background = new GradientDrawable();
        // ARGB black at alpha 0xCC (204 of 255, about 80 percent opaque).
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        // The spinner is fixed at 40dp square, 120px at density 3.
        panel.addView(spinner, new LinearLayout.LayoutParams(Math.round(40 * density), Math.round(40 * density)));

        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, Math.round(10 * density), 0, 0);
        text.setText(message);
        // An empty message leaves the spinner alone on the panel.
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        panel.addView(text);

        Dialog dialog = new Dialog(context);
        // This must come before setContentView; Android refuses window features once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCancelable(true);
        // Back still cancels it, so callers should expect the dialog to close without their own
        // dismiss.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window lets the rounded corners show without the default dialog
            // frame behind them.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
