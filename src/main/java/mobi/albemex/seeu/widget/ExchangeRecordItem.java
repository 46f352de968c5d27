/*
 * Provides a list row for one exchange record. The holder inflates its row layout, sizes it to the
 * full screen width by 65dp, and binds its views. bindRecord then fills them from a
 * POExchangeRecord.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POExchangeRecord;

import unnamed.CompatUtils;
import unnamed.DrawableUtils;
import unnamed.ItemViewHolder;

public class ExchangeRecordItem extends ItemViewHolder {
    @BindView(R.id.top_up_date)
    TextView topUpDate;
    @BindView(R.id.top_up_time)
    TextView topUpTime;
    @BindView(R.id.top_up_mony)
    TextView topUpMony;
    @BindView(R.id.top_up_giving)
    TextView topUpGiving;
    @BindView(R.id.top_up_state)
    TextView topUpState;
    @BindView(R.id.top_up_center_lin)
    LinearLayout topUpCenterLin;
    Context context;

    public ExchangeRecordItem(Context context, ViewGroup viewGroup) {
        // Inflated with attachToRoot false so the RecyclerView can attach the row itself.
        this(LayoutInflater.from(context).inflate(R.layout.top_up_item, viewGroup, false), context);
    }

    public ExchangeRecordItem(View root, Context context) {
        super(root);
        this.context = context;
        root.setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(context), CompatUtils.dpToPx(context, 65f)));
        ButterKnife.bind(this, root);
    }

    public void bindRecord(POExchangeRecord record) {
        // The %d pattern needs an integral count from getBeke_number, or String.format throws.
        topUpGiving.setText(String.format("兑换了%d星钻", record.getBeke_number()));
        // Exchange rows hide the middle column and always show a success state in the success
        // color.
        topUpCenterLin.setVisibility(View.GONE);
        topUpDate.setText(record.getDate());
        topUpState.setTextColor(DrawableUtils.getColor(context, R.color.success));
        topUpState.setText("成功");
    }
}
