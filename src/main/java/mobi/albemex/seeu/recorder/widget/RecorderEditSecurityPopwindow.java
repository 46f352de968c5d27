/*
 * Shows a fixed-size popup with three visibility choices as equal-width text tabs, built at
 * runtime into ll_speed_parent. Clicking a tab passes its index in speedLabels to the
 * OnSpeedSelectedListener and restyles every tab: grey text on the selected background for the
 * clicked one, white text on transparent for the rest. The first tab starts highlighted, and the
 * chosen index is kept only in these styles.
 */
package mobi.albemex.seeu.recorder.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;

import unnamed.ScreenUtil;

public class RecorderEditSecurityPopwindow extends PopupWindow {
    View contentView;
    @BindView(R.id.ll_speed_parent)
    LinearLayout mLLParentSpeed;

    Context                     context;
    private OnSpeedSelectedListener listener;

    String        [] speedLabels =  new String[]{"公开", "好友可见", "仅自己可见"};
    List<TextView> speedViews = new ArrayList<TextView>();
    
    public interface OnSpeedSelectedListener {
        void onSpeedSelected(int index);
    }

    public RecorderEditSecurityPopwindow(Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.pop_record_speed, null);
        // The popup size is fixed at 325 by 40 dp below, whatever this measurement returns.
        contentView.measure(0, 0);
        setContentView(contentView);
        setHeight(ScreenUtil.dpToPx(40, context));
        setWidth(ScreenUtil.dpToPx(325, context));
        // Focusable, outside-touchable and a non-null background together let a tap outside the
        // popup close it.
        setFocusable(true);
        setAnimationStyle(R.style.PopwindowAnimationCenter);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        ButterKnife.bind(this,contentView);
        addSpeedOptions();
    }

    private void addSpeedOptions() {
        for (int i = 0; i < speedLabels.length; i++) {
            TextView item = createSpeedOption(speedLabels[i]);
            mLLParentSpeed.addView(item);
            speedViews.add(item);
        }
        // The first option starts out selected
        speedViews.get(0).setTextColor(context.getResources().getColor(R.color.color_7e7e7e));
        speedViews.get(0).setBackgroundResource(R.drawable.shape_record_speed_selected_bg);
    }

    private TextView createSpeedOption(String data){
        TextView item = new TextView(context);
        // Zero width with weight 1 splits the row equally, so each of the three tabs gets about
        // 108 dp of the 325 dp width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT, 1);
        item.setText(data);
        item.setTextSize(12);
        item.setLayoutParams(layoutParams);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(context.getResources().getColor(R.color.white));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedOptionClicked((TextView) v);
            }
        });
        return item;
    }

    private void onSpeedOptionClicked(TextView view) {
        for(int i = 0;i < speedViews.size(); i++){
            // The index reported is the tab's position in speedViews, which matches speedLabels.
            // The listener runs in the middle of the loop, before the later tabs are restyled.
            if(speedViews.get(i) == view){
                if(listener!=null){
                    listener.onSpeedSelected(i);
                }
            }
            // Every tab is restyled on each click, so only the clicked tab stays highlighted.
            speedViews.get(i).setTextColor(context.getResources().getColor(speedViews.get(i) == view?R.color.color_7e7e7e:R.color.white));
            speedViews.get(i).setBackgroundResource(speedViews.get(i) == view?R.drawable.shape_record_speed_selected_bg:R.color.transparent);
        }
    }

    public void setOnSpeedSelectedListener(OnSpeedSelectedListener listener) {
        this.listener = listener;
    }
}
