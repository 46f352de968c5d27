/*
 * Header row of the message list that opens the message search screen when its search row is
 * tapped, sending the user to login first when needed.
 */
package mobi.albemex.seeu.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.MessageSearchActivity;

import unnamed.LoginGuard;

public class ListMessageHeadView extends RecyclerView.ViewHolder {
    Context mContext;
    View rootView;

    @BindView(R.id.edt_message_search)
    TextView mEdtSearch;

    @BindView(R.id.ll_message_search)
    LinearLayout mLLMessageSearch;

    public ListMessageHeadView(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
        mContext = context;

        mLLMessageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen opens only when redirectToLogin returns false. The context
                // must be an Activity, because it is cast to one to turn off the transition
                // animation with 0, 0.
                if(!LoginGuard.redirectToLogin(mContext)) {
                    mContext.startActivity(MessageSearchActivity.createIntent(mContext));
                    ((Activity) mContext).overridePendingTransition(0, 0);
                }
            }
        });

    }


}
