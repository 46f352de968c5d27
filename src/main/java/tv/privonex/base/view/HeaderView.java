package tv.privonex.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of a screen: buttons on the left (a back button, and more added after it), a title
 * in the middle and one button on the right. Activities reach it as BaseFragmentActivity.mHeadView
 * (layout id header_view). A left button set without a listener closes the screen.
 */
public class HeaderView extends RelativeLayout {

    private static final int COLOR_TITLE = 0xFF222222;
    private static final int COLOR_RIGHT_TEXT = 0xFF333333;

    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private ImageButton leftButton;
    private TextView titleView;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The minimum height is 48dp, which is 144 px at density 3.0.
        setMinimumHeight(dp(48));

        leftLayout = new LinearLayout(getContext());
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The full bar height makes the buttons' touch area span the whole bar.
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftLayout, leftParams);

        titleView = new TextView(getContext());
        titleView.setTextSize(18);
        titleView.setTextColor(COLOR_TITLE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // This leaves 144dp for the side buttons, so a long title is cut off with an ellipsis
        // rather than covering them. For example, on a 1080 px wide screen at density 3, the title
        // gets 1080 - 432 = 648 px. The limit follows the screen width, not the bar's width.
        titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(144));
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar, not between the side layouts, so it stays centred
        // whatever the button widths are.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightLayout = new LinearLayout(getContext());
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);
    }

    /** Shows the title in the default (dark) colour and returns its view, e.g. to make it clickable. */
    public TextView setTitle(CharSequence title) {
        // The colour is reset here because an earlier setLightTitle may have made it white.
        titleView.setTextColor(COLOR_TITLE);
        return setTitleText(title);
    }

    /** Shows the title in white, for a dark or transparent bar. */
    public void setLightTitle(String title) {
        titleView.setTextColor(Color.WHITE);
        setTitleText(title);
    }

    /** Shows the title and returns its view, whose text the caller may change later. */
    public TextView setTitleText(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
        return titleView;
    }

    /** A left (back) button with the given image that closes the screen. */
    public void setLeftButton(int imageRes) {
        setLeftButton(imageRes, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This walks up through context wrappers, since a view's context may wrap the
                // activity rather than be it.
                Activity activity = findActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void setLeftButton(int imageRes, OnClickListener listener) {
        // The button is created once and placed at index 0, so it stays first even after
        // addLeftImageButton. Later calls only swap the image and listener.
        if (leftButton == null) {
            leftButton = createImageButton();
            leftLayout.addView(leftButton, 0, new LinearLayout.LayoutParams(dp(44), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        leftButton.setImageResource(imageRes);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(VISIBLE);
    }

    /** Adds another image button after the left ones and returns it. */
    public ImageButton addLeftImageButton(int imageRes, OnClickListener listener) {
        // Each call adds one more button. HeaderView has no call that removes these buttons.
        ImageButton button = createImageButton();
        button.setImageResource(imageRes);
        button.setOnClickListener(listener);
        leftLayout.addView(button, new LinearLayout.LayoutParams(dp(44), ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    /** An image button on the right, replacing any right button set before. */
    public void setRightButton(int imageRes, OnClickListener listener) {
        ImageButton button = createImageButton();
        button.setImageResource(imageRes);
        button.setOnClickListener(listener);
        // Clearing the layout first keeps at most one right button, whether image or text.
        rightLayout.removeAllViews();
        rightLayout.addView(button, new LinearLayout.LayoutParams(dp(44), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A text button on the right, replacing any right button set before; width is a layout width
     * (ViewGroup.LayoutParams.WRAP_CONTENT, -2, or pixels).
     */
    public void setRightButton(String text, int width, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(COLOR_RIGHT_TEXT);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(12), 0, dp(12), 0);
        button.setOnClickListener(listener);
        rightLayout.removeAllViews();
        rightLayout.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** As setRightButton(text, width, listener), with the text in the colour resource colorRes. */
    public void setRightButton(String text, int width, OnClickListener listener, int colorRes) {
        // After this call, the text button is rightLayout's only child, which the next line
        // colours.
        setRightButton(text, width, listener);
        ((TextView) rightLayout.getChildAt(0)).setTextColor(getResources().getColor(colorRes));
    }

    private ImageButton createImageButton() {
        ImageButton button = new ImageButton(getContext());
        // The transparent background lets the bar's own background show through.
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageButton.ScaleType.CENTER);
        return button;
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        // Converts dp to px with rounding. For example, 44dp at density 2.75 is 121 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
