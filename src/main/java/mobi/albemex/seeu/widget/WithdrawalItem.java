/*
 * A RecyclerView row holder that shows one withdrawal record: its date, time, exchanged amount and
 * status. The row layout is inflated without being attached to the parent, sized to the screen
 * width by 65dp, and its views are bound by ButterKnife. After that, setWithdrawal fills the views
 * in.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POWithdrawal;

import unnamed.CompatUtils;
import unnamed.DrawableUtils;
import unnamed.ItemViewHolder;

public class WithdrawalItem extends ItemViewHolder {


    @BindView(R.id.top_up_state)
    TextView topUpState;
    @BindView(R.id.top_up_mony)
    TextView topUpMony;
    @BindView(R.id.top_up_date)
    TextView topUpDate;
    @BindView(R.id.top_up_time)
    TextView topUpTime;
    @BindView(R.id.top_up_giving)
    TextView topUpGiving;
    Context mContext;


    public WithdrawalItem(Context context, ViewGroup viewGroup) {
        // With attachToRoot false, adding the row to the parent is left to the RecyclerView.
        this(LayoutInflater.from(context).inflate(R.layout.top_up_item, viewGroup, false), context);
    }

    public WithdrawalItem(View itemView, Context context) {
        super(itemView);
        mContext = context;
        itemView.setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(context), CompatUtils.dpToPx(context, 65.0F)));
        ButterKnife.bind(this,itemView);
    }

    public void setWithdrawal(POWithdrawal poWithdrawal) {
        // createTime is split by position: characters 0 to 9 become the date and everything from
        // index 11 the time, so "2020-01-02 10:30:00" gives "2020-01-02" and "10:30:00". A string
        // shorter than 11 characters throws StringIndexOutOfBoundsException.
        topUpDate.setText(poWithdrawal.getCreateTime().substring(0,10));
        topUpTime.setText(poWithdrawal.getCreateTime().substring(11,poWithdrawal.getCreateTime().length()));
        topUpGiving.setText(String.format("兑换%s元", poWithdrawal.getRmbNumber()));
        // The status text always takes the success colour, whatever the status value.
        topUpState.setTextColor(DrawableUtils.getColor(mContext, R.color.success));
        topUpState.setText(poWithdrawal.getStatus());
    }
}
