/*
 * Shows a settings row with a name on the left and an on/off icon on the right. A tap on the icon
 * does not flip any state itself; it only reports the current selected flag to the
 * OnSelectListener. The owner decides the new value and calls applySelected, which updates both
 * the flag and the icon. initView starts the row in the off state.
 */
package mobi.albemex.seeu.personal.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

public class SetItemSelectView extends LinearLayout {
    Context context;
    @BindView(R.id.view_add_line_right)
    ImageView mIVSelect;
    @BindView(R.id.view_add_line_name)
    TextView mTVLineName;
    OnSelectListener selectListener;
    boolean selected;

    public interface OnSelectListener {
        void onSelect(boolean isSelected);
    }

    public SetItemSelectView(Context context) {
        this(context, null);
    }

    public SetItemSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetItemSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(this.context, R.layout.view_add_line, this);
        ButterKnife.bind(this);
        this.mIVSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the icon do nothing.
                if (SetItemSelectView.this.selectListener != null) {
                    // Passes the value from before the tap; unless the listener calls
                    // applySelected, the icon and flag stay unchanged.
                    SetItemSelectView.this.selectListener.onSelect(SetItemSelectView.this.selected);
                }
            }
        });
        applySelected(false);
    }

    public void setOnSelectBtnClickListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setLeftName(String name) {
        this.mTVLineName.setText(name);
    }

    /**
     * Keeps selected in step with the shown icon, so the next click reports what the user
     * currently sees.
     */
    public void applySelected(boolean isSelected) {
        int i;
        this.selected = isSelected;
        ImageView imageView = this.mIVSelect;
        if (isSelected) {
            i = R.drawable.icon_set_item_open;
        } else {
            i = R.drawable.icon_set_item_close;
        }
        imageView.setImageResource(i);
    }
}
