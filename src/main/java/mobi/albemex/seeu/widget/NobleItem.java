/*
 * A half-screen-wide entry showing one noble benefit as an icon and a line of detail text, both
 * taken from a PONoble.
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
import mobi.albemex.seeu.po.PONoble;

import unnamed.CompatUtils;

/**
 * @className NobleItem
 * 贵族列表内每个item
 */

public class NobleItem extends LinearLayout{

    Context context;
    @BindView(R.id.noble_item_img)
    ImageView nobleItemImg;
    @BindView(R.id.noble_item_text)
    TextView nobleItemText;
    public NobleItem(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化item的View，宽度为屏幕宽度的一半
     */
    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.noble_item, this);
        // Binding must follow the inflate call above, since the bound views exist only once the
        // layout has been added to this view.
        ButterKnife.bind(this);
        // Width is half the screen width; for example, a 1080 px screen gives 540 px. Height wraps
        // the content.
        setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(this.context) / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(PONoble noble){
        nobleItemText.setText(noble.getDetails());
        // A resource id of 0 means no icon, so the image view keeps whatever it already shows.
        if (noble.getDid() != 0){
            nobleItemImg.setImageResource(noble.getDid());
        }
    }
}
