/*
 * Shows one reward entry as a list row: the giver's avatar, nickname and a follow icon. The
 * constructor inflates the layout and binds the views; setData then fills them and installs click
 * handlers for a given position. Follow clicks go out to the OnFollowClickListener with that
 * position and reward, and setFollowing lets the caller flip the icon afterwards without running
 * setData again.
 */
package mobi.albemex.seeu.play.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POReward;

import tv.privonex.base.po.POMember;

import unnamed.DisplayUtil;
import unnamed.ImageLoader2;

public class RewardItemView extends LinearLayout {

    Context context;
    @BindView(R.id.head_image)
    SimpleDraweeView headImage;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.follow_status)
    ImageView checkBox;

    private int avatarSize;

    private OnFollowClickListener listener;

    public interface OnFollowClickListener {
        void onFollowClick(int pos, final POReward reward);
    }

    public RewardItemView(Context context, OnFollowClickListener listener) {
        super(context);
        // initView runs before listener is assigned; it never reads listener, and the click
        // handler reads it only when tapped.
        initView(context);
        this.listener = listener;
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.itemview_reward, this);
        ButterKnife.bind(this);
        // 36dp is converted to pixels once here and passed to every avatar load this row makes.
        avatarSize = DisplayUtil.dpToPx(context, 36.0F);
        // RecyclerView layout params let the row be added directly to a RecyclerView, filling its
        // width.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public void setData(final int position, final POReward reward) {
        // A null reward leaves the views and click handlers from any earlier setData call in
        // place.
        if(reward == null) {
            return;
        }
        headImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals tolerates a null user id, as does the check further down.
                if (!TextUtils.equals(reward.getUser_id(), POMember.getInstance().getUid())) {
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, reward.getUser_id()));
                }
            }
        });
        ImageLoader2.loadImage(headImage, ImageLoader2.toUri(reward.getProfileImg()), avatarSize);
        nickName.setText(reward.getNickname());
        // The follow icon is hidden on the current user's own entry, the same case in which the
        // avatar click does nothing.
        if(TextUtils.equals(reward.getUser_id(), POMember.getInstance().getUid())) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            // "1" marks a user that is already followed
            if(reward.getFollow_state().equals("1")) {
                checkBox.setImageResource(R.drawable.following);
            } else {
                checkBox.setImageResource(R.drawable.follow);
            }
        }
        // The handler captures position and reward from this call, so a reused row must get
        // setData again to report the right ones.
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onFollowClick(position, reward);
                }
            }
        });
    }

    public void setFollowing(boolean isFollowing) {
        if(isFollowing) {
            checkBox.setImageResource(R.drawable.following);
        } else {
            checkBox.setImageResource(R.drawable.follow);
        }
    }
}
