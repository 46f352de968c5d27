/*
 * A list row that shows an item's gold amount, a description, an icon and an exchange label. Every
 * constructor runs init, which inflates the layout into this view, sets the width to the screen
 * width minus 40dp and binds the fields. The setters each write one view, and setLv restyles the
 * exchange label.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

import unnamed.CompatUtils;
import unnamed.DrawableUtils;

public class MyFortunellaVenosaItem extends LinearLayout{

    Context context;

    @BindView(R.id.myfortunellavenosa_item_money)
    TextView myfortunellavenosaItemMoney;
    @BindView(R.id.myfortunellavenosa_item_dou)
    TextView myfortunellavenosaItemDou;
    @BindView(R.id.myfortunellavenosa_item_Intro)
    TextView myfortunellavenosaItemIntro;
    @BindView(R.id.myfortunellavenosa_item_box)
    ImageView myfortunellavenosaItemBox;

    public MyFortunellaVenosaItem(Context context) {
        super(context);
        init(context);
    }

    public MyFortunellaVenosaItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyFortunellaVenosaItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.myfortunellavenosa_item, this);
        // Same sizing as the coin row: a 1080px screen at density 3 gives a row 960px wide, laid
        // out as a RecyclerView item.
        setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(context) - CompatUtils.dpToPx(context, 40), ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }
    public void setGold(String gold){
        myfortunellavenosaItemMoney.setText(gold);
    }

    /** Shows the price on the dou label, the row's exchange button, and returns that label. */
    public TextView setExchangeText(String text){
        myfortunellavenosaItemDou.setText(text);
        // The label is returned so the caller can attach a click listener or further styling to it
        // directly.
        return myfortunellavenosaItemDou;
    }

    public void setIntor(String intor){
        myfortunellavenosaItemIntro.setText(intor);

    }

    /**
     * icon is a drawable resource id, not a bitmap.
     */
    public void setIcon(int icon){
        myfortunellavenosaItemBox.setImageResource(icon);
    }
    public void setLv(){
        // setLv changes both the text colour and the background; no method here restores them, so
        // a reused row keeps this style.
        myfortunellavenosaItemDou.setTextColor(DrawableUtils.getColor(context, R.color.color_fe2971));
        myfortunellavenosaItemDou.setBackgroundResource(R.drawable.color_fe2971);
    }

}
