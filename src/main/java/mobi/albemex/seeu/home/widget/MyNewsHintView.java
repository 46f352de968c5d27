package mobi.albemex.seeu.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The "new messages" hint above the follow feed: it shows how many news are unread and is hidden
 * when there are none. A tap is handled by the screen (it opens the news).
 */
public class MyNewsHintView extends RelativeLayout {

    private TextView countText;

    public MyNewsHintView(Context context) {
        this(context, null);
    }

    public MyNewsHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        countText = new TextView(context);
        countText.setTextColor(Color.WHITE);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countText.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT, TRUE);
        addView(countText, params);
        // Starts hidden until a positive count is set.
        setUnreadCount(0);
    }

    public void setUnreadCount(int count) {
        // Zero or a negative count hides the view with GONE, so it takes no space. A count of 3
        // shows "3条新消息".
        if (count > 0) {
            countText.setText(count + "条新消息");
            setVisibility(View.VISIBLE);
        } else {
            countText.setText("");
            setVisibility(View.GONE);
        }
    }
}
