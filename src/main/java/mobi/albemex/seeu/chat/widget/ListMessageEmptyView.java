/*
 * Fills a full-height empty-state row in a message list. The constructor binds the views, sizes
 * the row and calls updateEmptyView, which picks the image, text and login link from the kind of
 * context. setEmptyType lets the caller switch later between the message-empty and no-match
 * states.
 */
package mobi.albemex.seeu.chat.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.MessageSearchActivity;
import mobi.albemex.seeu.home.ui.HomePageActivity;

import unnamed.LoginGuard;
import unnamed.CompatUtils;

public class ListMessageEmptyView extends RecyclerView.ViewHolder {

    Context mContext;
    View rootView;

    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @BindView(R.id.tv_login)
    TextView mTvLogin;

    public ListMessageEmptyView(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
        mContext = context;
        // The height is the display height minus 138 dp and the status bar. For example, a 1920 px
        // display, 414 px for 138 dp at density 3 and a 72 px status bar give a 1434 px row.
        android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CompatUtils.getDisplayHeight(mContext) - CompatUtils.dpToPx(mContext, 66F + 72F) - CompatUtils.getStatusBarHeight(mContext));
        rootView.setLayoutParams(params);
        updateEmptyView();
    }

    public void updateEmptyView() {
        if (mContext instanceof HomePageActivity) {
            // When requireLogin reports that login is needed, the row shows the login prompt and a
            // visible link that redirects to the login screen.
            if (LoginGuard.requireLogin(mContext,false)) {
                mIvEmpty.setImageResource(R.drawable.icon_empty_2);
                mTvEmpty.setText("这位英雄，请亮明你的真身…");
                mTvLogin.setVisibility(View.VISIBLE);
                mTvLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginGuard.redirectToLogin(mContext);
                    }
                });
            } else {
               // message_empty
                mIvEmpty.setImageResource(R.drawable.icon_empty_1);
                mTvEmpty.setText("主动那么一点点，就会多一个朋友…");
                mTvLogin.setVisibility(View.INVISIBLE);
            }
        } else if (mContext instanceof MessageSearchActivity) {
            //NO personCode
            mIvEmpty.setImageResource(R.drawable.icon_empty_4);
            // In the search screen the row always shows the no-match state; for any other context
            // nothing is changed and the layout's own content stays.
            mTvEmpty.setText("没有这个人，是真的没有...");
            mTvLogin.setVisibility(View.INVISIBLE);
        }
    }


    public void setEmptyType(int emptyType) {
        // Only 0 picks the message-empty state; every other value shows the no-match state.
        if (emptyType == 0) {
            //message_empty
            mIvEmpty.setImageResource(R.drawable.icon_empty_1);
            mTvEmpty.setText("主动那么一点点，就会多一个朋友…");
            // INVISIBLE hides the link but keeps its space in the layout.
            mTvLogin.setVisibility(View.INVISIBLE);
        } else {
            //NO personCode
            mIvEmpty.setImageResource(R.drawable.icon_empty_4);
            mTvEmpty.setText("没有这个人，是真的没有...");
            mTvLogin.setVisibility(View.INVISIBLE);
        }
    }

}
