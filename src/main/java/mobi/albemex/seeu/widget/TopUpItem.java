package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POTopUp;

import unnamed.CompatUtils;
import unnamed.DrawableUtils;
import unnamed.ItemViewHolder;

/**
 * List row for one top-up record (top_up_item layout, shared with the withdrawal and exchange
 * rows): date and time, the amount paid, the diamonds bought and the state.
 */
public class TopUpItem extends ItemViewHolder {

    TextView topUpDate;
    TextView topUpTime;
    TextView topUpMony;
    TextView topUpGiving;
    TextView topUpState;
    LinearLayout topUpCenterLin;
    Context context;

    public TopUpItem(Context context, ViewGroup viewGroup) {
        this(LayoutInflater.from(context).inflate(R.layout.top_up_item, viewGroup, false), context);
    }

    public TopUpItem(View root, Context context) {
        super(root);
        this.context = context;
        // Same row size as the other rows of this layout: full screen width, 65dp high.
        root.setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(context), CompatUtils.dpToPx(context, 65f)));
        topUpDate = (TextView) root.findViewById(R.id.top_up_date);
        topUpTime = (TextView) root.findViewById(R.id.top_up_time);
        topUpMony = (TextView) root.findViewById(R.id.top_up_mony);
        topUpGiving = (TextView) root.findViewById(R.id.top_up_giving);
        topUpState = (TextView) root.findViewById(R.id.top_up_state);
        topUpCenterLin = (LinearLayout) root.findViewById(R.id.top_up_center_lin);
    }

    /**
     * The create time is "yyyy-MM-dd HH:mm..." : the date goes left, the rest under it.
     */
    public void bindData(POTopUp topUp) {
        // A null create time shows as an empty date.
        String createTime = topUp.getCreateTime() == null ? "" : topUp.getCreateTime();
        // The date is the first 10 characters and the time is everything after index 10, the
        // separator. A string of 11 or fewer characters goes whole into the date.
        if (createTime.length() > 11) {
            topUpDate.setText(createTime.substring(0, 10));
            topUpTime.setText(createTime.substring(11));
        } else {
            topUpDate.setText(createTime);
            topUpTime.setText("");
        }
        // Shown on every bind because the layout is shared with other row kinds and rows are
        // recycled.
        topUpCenterLin.setVisibility(View.VISIBLE);
        topUpMony.setText(String.format("%s元", topUp.getRmbNumber()));
        // %d needs an integer value from getBeke_number; a string or floating value throws
        // IllegalFormatConversionException.
        topUpGiving.setText(String.format("%d星钻", topUp.getBeke_number()));
        // Always the success color whatever the status text says. It is set on each bind because
        // the views are shared.
        topUpState.setTextColor(DrawableUtils.getColor(context, R.color.success));
        topUpState.setText(topUp.getStatus());
    }
}
