/*
 * Shows one VIP plan as a tile with its price, duration text, a recommended badge and a selected
 * or unselected background. init inflates the layout, sizes the tile to a third of the screen
 * width minus 10dp, and binds the views. setData then fills the tile from a VipConfigsBeen, and
 * the caller decides whether the tile is checked.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POConfig;

import unnamed.CompatUtils;
import unnamed.DensityUtils;

public class NobleHeaderItem  extends LinearLayout{

    @BindView(R.id.noble_header_item_price)
    TextView nobleHeaderItemPrice;
    @BindView(R.id.noble_header_item_lay)
    LinearLayout nobleHeaderItemLay;
    @BindView(R.id.noble_header_item_tj)
    ImageView nobleHeaderItemTj;
    @BindView(R.id.noble_header_item_time)
    TextView nobleHeaderItemTime;
    Context context;
    /**
     * 10dp in pixels, subtracted once from the screen width before it is split into three tiles.
     */
    int padding;


    public NobleHeaderItem(Context context) {
        super(context);
        this.context=context;
        init();
    }

    private void init() {
        padding = DensityUtils.dpToPx(context, 10);

        LayoutInflater.from(context).inflate(R.layout.noble_header_item, this);
        // Three tiles fit across the screen. For example, a 1080px screen with 10dp = 30px gives
        // (1080 - 30) / 3 = 350px per tile.
        setLayoutParams(new RecyclerView.LayoutParams((CompatUtils.getScreenWidth(context)-padding)/3, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * check picks the selected or unselected background. When i is -1, a recommended plan is also
     * drawn as selected whatever check says. A non-recommended plan keeps the background check
     * chose.
     */
    public void setData(POConfig.VipConfigsBeen o, boolean check, int i) {
        // Concatenating with an empty string turns the price into text, so setText gets a string
        // rather than an int resource id.
        nobleHeaderItemPrice.setText("" + o.getPrice());
        nobleHeaderItemTime.setText(o.getType());
        if (check) {
            nobleHeaderItemLay.setBackgroundResource(R.drawable.noble_selected);
        } else {
            nobleHeaderItemLay.setBackgroundResource(R.drawable.noble_uncheck);
        }
        // Only an isRecommend value of 1 shows the recommended badge.
        if (o.getIsRecommend() == 1) {
            nobleHeaderItemTj.setVisibility(VISIBLE);
        } else {
            nobleHeaderItemTj.setVisibility(GONE);
        }

        if (i == -1) {
            if (o.getIsRecommend() == 1) {
                nobleHeaderItemLay.setBackgroundResource(R.drawable.noble_selected);
            }
        }
    }

}
