/*
 * Shows the noble purchase header: a member status line, a diamond balance, a row of selectable
 * tier items and a pay button. The button's label depends on whether the balance covers the
 * selected price. setData rebuilds the tier row from the VIP configs in POConfig, and tapping an
 * item calls setData again with that position and records the item's id and price. updatePayText
 * and onClick both compare that price with the member's diamonds from POMember. The bound view
 * fields must be filled before setData, setType or updatePayText touch them.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.MyAccountActivity;
import mobi.albemex.seeu.po.POConfig;

import tv.privonex.base.po.POMember;

import unnamed.DrawableUtils;

/**
 * @className NobleHeaderView
 * 贵族头部
 */

public class NobleHeaderView extends LinearLayout{
    /**
     * Used for colours, strings, new tier items and starting the top-up activity.
     */
    Context context;
    SpannableString memberText;
    /**
     * Id and price of the selected tier. price starts at 0, so until a tier is chosen,
     * updatePayText and onClick treat any non-negative balance as enough.
     */
    int vipId , price;

    @BindView(R.id.noble_header_image)
    SimpleDraweeView nobleHeaderImage;
    @BindView(R.id.noble_header_name)
    TextView nobleHeaderName;
    @BindView(R.id.noble_header_context)
    TextView nobleHeaderContext;
    @BindView(R.id.noble_header_list)
    LinearLayout nobleHeaderList;
    @BindView(R.id.noble_header_pay)
    TextView nobleHeaderPay;
    @BindView(R.id.noble_header_vip)
    ImageView nobleHeaderVip;
    @BindView(R.id.noble_header_money)
    TextView nobleHeaderMoney;

    /**
     * index is the selected position in the VIP config list. With -1, the config marked
     * isRecommend == 1 supplies vipId and price instead, and if several are marked the last one
     * wins. Each call clears and re-adds every item, which is how a tap redraws the row with the
     * new selection highlighted.
     */
    public void setData(int index){
        nobleHeaderList.removeAllViews();
        // With no VIP configs the row stays empty, and vipId and price keep their previous values.
        if (POConfig.getInstance().getVipConfigs() !=null){
            for (int i = 0; i < POConfig.getInstance().getVipConfigs().size() ; i++ ){
                NobleHeaderItem nobleHeaderItem = new NobleHeaderItem(context);
                if (index == i){
                    nobleHeaderItem.setData(POConfig.getInstance().getVipConfigs().get(i),true,index);
                }else {
                    nobleHeaderItem.setData(POConfig.getInstance().getVipConfigs().get(i),false,index);
                }
                if (index == -1){
                    for (int m = 0 ; m < POConfig.getInstance().getVipConfigs().size(); m++){
                        if (POConfig.getInstance().getVipConfigs().get(m).getIsRecommend()==1){
                                vipId = POConfig.getInstance().getVipConfigs().get(m).getId();
                                price = POConfig.getInstance().getVipConfigs().get(m).getPrice();
                            updatePayText();
                        }
                    }
                }
                // Copied to a final local so each listener captures its own item's position.
                final int finalI = i;
                nobleHeaderItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilding first moves the highlight. vipId and price then come from the
                        // tapped config; for example, tapping position 2 reads config 2's id and
                        // price before the pay label is refreshed.
                        setData(finalI);
                            vipId = POConfig.getInstance().getVipConfigs().get(finalI).getId();
                            price = POConfig.getInstance().getVipConfigs().get(finalI).getPrice();
                        updatePayText();
                    }
                });
                nobleHeaderList.addView(nobleHeaderItem);
            }
        }

    }


    /**
     * Opens the account top-up screen only when the price exceeds the diamond balance; when the
     * balance covers the price, nothing happens here.
     */
    @OnClick(R.id.noble_header_pay)
    public void onClick(View view){
        switch (view.getId()){
            case  R.id.noble_header_pay:
                if (price > POMember.getInstance().getDiamond()){
                    context.startActivity(MyAccountActivity.createIntent(context));
                }
                break;

        }
    }


    protected NobleHeaderView() {
        super(null);
    }

    /**
     * The status line is a fixed 6-character prefix, then the time, then a 2-character suffix.
     * With a 10-character time the length is 18, so [0,6) and [16,18) get the grey colour and
     * [6,16), the time itself, gets the red one. The styled line, gold name colour and VIP badge
     * are applied only when isVip is true; the diamond count is written in both cases.
     */
    public void setType(String time, boolean isVip ,int diamond) {
        memberText = new SpannableString("已成为会员，" + time + "到期");
        if (isVip){
            memberText.setSpan(new ForegroundColorSpan(DrawableUtils.getColor(context,R.color.color_9f9f9f)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            memberText.setSpan(new ForegroundColorSpan(DrawableUtils.getColor(context,R.color.color_9f9f9f)), memberText.length() - 2, memberText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            memberText.setSpan(new ForegroundColorSpan(DrawableUtils.getColor(context,R.color.color_ff5240)), 6, memberText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            nobleHeaderContext.setText(memberText);
            nobleHeaderName.setTextColor(DrawableUtils.getColor(context,R.color.color_f0be32));
            nobleHeaderVip.setVisibility(VISIBLE);
        }

        nobleHeaderMoney.setText(String.format("%s",diamond));
    }

    public TextView getBekeText(){
        return nobleHeaderMoney;
    }

    public TextView getPayButton(){
        return nobleHeaderPay;
    }

    /**
     * Uses the same price-versus-diamonds test as onClick, so the label always matches what a tap
     * will do.
     */
    public void updatePayText(){
        if (price > POMember.getInstance().getDiamond()){
            nobleHeaderPay.setText(context.getString(R.string.top_up));
        }else {
            nobleHeaderPay.setText(context.getString(R.string.immediate_payment));
        }
    }

}
