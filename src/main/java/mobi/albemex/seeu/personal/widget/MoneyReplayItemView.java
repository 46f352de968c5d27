/*
 * Displays one exchange option from a POConfig.ExchangeConfigBean as two text lines and switches
 * between a highlighted and a plain look. Every constructor ends in the three-argument one, which
 * inflates item_money_replace into this layout, binds the text views and applies the plain look.
 * setData fills both texts and keeps the bean for getData.
 */
package mobi.albemex.seeu.personal.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POConfig;

public class MoneyReplayItemView extends LinearLayout {
    Context context;
    POConfig.ExchangeConfigBean exchangeConfig;
    @BindView(R.id.tv_item_diamond)
    TextView mTVDiamond;
    @BindView(R.id.tv_item_gold)
    TextView mTVGold;

    public MoneyReplayItemView(Context context) {
        this(context, null);
    }

    public MoneyReplayItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyReplayItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        // Must run after initView, because setSelectedState writes to the views that
        // ButterKnife.bind has just filled.
        setSelectedState(false);
    }

    private void initView() {
        inflate(this.context, R.layout.item_money_replace, this);
        ButterKnife.bind(this);
        setGravity(Gravity.CENTER);
    }

    public void setData(POConfig.ExchangeConfigBean exchangeConfig) {
        this.exchangeConfig = exchangeConfig;
        // exchangeConfig is dereferenced at once, so a null bean throws here after the field has
        // already been set.
        this.mTVDiamond.setText(exchangeConfig.getBeke() + "星钻");
        // No format call here: each amount is joined to its own fixed suffix by string
        // concatenation.
        this.mTVGold.setText(exchangeConfig.getGold() + "星币");
    }

    public POConfig.ExchangeConfigBean getData() {
        return this.exchangeConfig;
    }

    /**
     * Changes only the colors and background; the texts and the stored bean stay as they are.
     */
    public void setSelectedState(boolean isSelected) {
        if (isSelected) {
            this.mTVDiamond.setTextColor(getResources().getColor(R.color.color_47bafe));
            this.mTVGold.setTextColor(getResources().getColor(R.color.color_47bafe));
            setBackgroundResource(R.drawable.shape_money_1dp_47bafe_bg);
            return;
        }
        this.mTVDiamond.setTextColor(getResources().getColor(R.color.color_8c899b));
        this.mTVGold.setTextColor(getResources().getColor(R.color.color_a1a1a1));
        setBackgroundResource(R.drawable.shape_money_1dp_e7e7e7_bg);
    }
}
