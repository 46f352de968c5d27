/*
 * Fixed-size speed picker popup. It builds one TextView per entry of speedLabels inside the bound
 * container row and highlights the option at index 2. A click on any other option only shows a
 * toast, and only index 2 reaches selectSpeed, so the highlight stays on that option. No listener
 * reports the chosen speed outward.
 */
package mobi.albemex.seeu.recorder.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;

import unnamed.ScreenUtil;
import unnamed.ToastUtil;

public class RecorderSpeedPopwindow extends PopupWindow {

    @BindView(R.id.ll_speed_parent)
    LinearLayout mLLParentSpeed;
    String[] speedLabels = {"超慢", "慢", "标准", "快", "超快"};
    /**
     * speedViews holds the options in label order, so a view's index here matches its index in
     * speedLabels. The click handler and the index-2 highlight rely on that order.
     */
    List<TextView> speedViews = new ArrayList<>();
    Context context;
    private View contentView;

    public RecorderSpeedPopwindow(Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.pop_record_speed, null);
        contentView.measure(0, 0);
        setContentView(contentView);
        setHeight(ScreenUtil.dpToPx(40, context));
        setWidth(ScreenUtil.dpToPx(325, context));
        setFocusable(true);
        setAnimationStyle(R.style.PopwindowAnimationCenter);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this, contentView);
        addSpeedOptions();
    }

    private void addSpeedOptions() {
        for (int i = 0; i < speedLabels.length; i++) {
            TextView textView = createSpeedOption(speedLabels[i]);
            mLLParentSpeed.addView(textView);
            speedViews.add(textView);
        }
        // Highlighting index 2 at build time needs speedLabels to hold at least three entries;
        // with fewer, get(2) throws.
        speedViews.get(2).setTextColor(context.getResources().getColor(R.color.color_7e7e7e));
        speedViews.get(2).setBackgroundResource(R.drawable.shape_record_speed_selected_bg);
    }

    private TextView createSpeedOption(String text) {
        TextView textView = new TextView(context);
        // Width 0 with weight 1 splits the row evenly, so each of the five options takes a fifth
        // of the 325 dp width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.color_50ffffff));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOf compares by equals, which for these TextViews finds the clicked view's
                // own position in the list.
                if (speedViews.indexOf(v) != 2) {
                    ToastUtil.show("暂不支持");
                } else {
                    selectSpeed((TextView) v);
                }
            }
        });
        return textView;
    }

    /**
     * The option matching v by reference gets the selected background and color_7e7e7e text. The
     * others get a transparent background and white text, unlike the color_50ffffff they had when
     * created.
     */
    private void selectSpeed(TextView v) {
        for (int i = 0; i < speedViews.size(); i++) {
            speedViews.get(i).setTextColor(context.getResources().getColor(speedViews.get(i) == v ?
                    R.color.color_7e7e7e : R.color.white));
            speedViews.get(i).setBackgroundResource(speedViews.get(i) == v ?
                    R.drawable.shape_record_speed_selected_bg : R.color.transparent);
        }
    }
}
