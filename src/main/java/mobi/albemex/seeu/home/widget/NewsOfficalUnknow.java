/*
 * Placeholder holder for news entries of no known kind: it binds its views and then hides the
 * whole item.
 */
package mobi.albemex.seeu.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

import unnamed.ItemViewHolder;

public class NewsOfficalUnknow extends ItemViewHolder {

    Context  mContext;
    View mItemView;

    @BindView(R.id.tv_content)
    TextView mTVContent;
    @BindView(R.id.vv_top)
    View             mVVTop;
    @BindView(R.id.vv_bottom)
    View             mVVBottom;

    public NewsOfficalUnknow(View itemView) {
        super(itemView);
        mItemView = itemView;
        ButterKnife.bind(this, mItemView);
        // GONE hides the item and gives it no layout space, so unknown entries do not show.
        mItemView.setVisibility(View.GONE);
    }

    public NewsOfficalUnknow(Context context, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(R.layout.item_private_message_unknow, parent,
            false));
        // mContext is set only here; a holder built with the View constructor keeps it null.
        this.mContext = context;
    }
}
