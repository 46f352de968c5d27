/*
 * Holds one row of the friends list and renders one POFriend in one of three forms, chosen by its
 * content text: a header entry that opens another screen, a section footer, or a friend row with
 * avatar, nickname, ID, letter label and a follow or chat button. The row's root is a
 * SlidingButtonView, and only unfollowed friend rows may slide. All rows share
 * adapter.slidingButton to track the single open menu, which is closed before another row is
 * touched or a delete runs. Clicks go through onClick, which calls the presenter and then drops
 * the row, opens a profile or chat, or follows and reloads the adapter's list.
 */
package mobi.albemex.seeu.frineds.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.frineds.ui.FriendActivity;
import mobi.albemex.seeu.frineds.ui.PhoneBookActivity;
import mobi.albemex.seeu.frineds.ui.RegisteFrinedsActivity;
import mobi.albemex.seeu.frineds.widget.SlidingButtonView;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POFriend;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.CompatUtils;
import unnamed.FriendPresenter;
import unnamed.FriendsAdapter;
import unnamed.FriendsManager;
import unnamed.ImageLoader2;
import unnamed.ItemViewHolder;
import unnamed.ToastUtil;

public class FrinedsItem extends ItemViewHolder implements SlidingButtonView.SlidingButtonListener {
    @BindView(R.id.top)
    RelativeLayout mTopView;
    @BindView(R.id.top_text)
    TextView mTopText;
    @BindView(R.id.top_into)
    ImageView mTopInto;
    @BindView(R.id.register_num)
    TextView mRegisterNum;
    @BindView(R.id.view)
    RelativeLayout mNormolView;
    @BindView(R.id.rl_footer)
    RelativeLayout mRLFotter;
    @BindView(R.id.tv_footer)
    TextView mTVFotter;
    @BindView(R.id.tv_friend_num)
    TextView mTVFotterNum;

    @BindView(R.id.head)
    HeadView mHead;
    @BindView(R.id.nick)
    TextView mExitNick;
    @BindView(R.id.id)
    TextView mExitId;
    @BindView(R.id.first_view)
    TextView mFirstView;
    @BindView(R.id.chat_exit)
    TextView mChatView;
    @BindView(R.id.add_exit)
    TextView mAddView;

    @BindView(R.id.lay_con)
    RelativeLayout mContent;
    /**
     * The POFriend bound last; the click handlers read it both at click time and at callback time.
     */
    POFriend friend;
    Context context;
    FriendPresenter presenter;
    /**
     * Set only by the first constructor; clicks and the sliding-menu tracking go through it.
     */
    FriendsAdapter adapter;

    public FrinedsItem(Context context, ViewGroup parent, FriendsAdapter adapter) {
        // attachToRoot false leaves attaching the row to the caller; adapter is assigned after the
        // delegated constructor returns.
        this(LayoutInflater.from(context).inflate(R.layout.item_frined, parent, false), context);
        this.adapter = adapter;
    }

    public FrinedsItem(View itemView, Context context) {
        super(itemView);
        this.context = context;
        presenter = new FriendPresenter();
        ((SlidingButtonView) itemView).setSlidingButtonListener(this);
        // Binding must come before the width change below, which reads mContent.
        ButterKnife.bind(this, itemView);
        // The content is widened to the full screen width, so it fills the visible row by itself.
        mContent.getLayoutParams().width = CompatUtils.getScreenWidth(this.context);
    }


    /**
     * Sliding is turned off first and turned back on only for a friend row with follow_state 0, so
     * a recycled row never keeps a previous row's scroll setting.
     */
    public void bindData(final POFriend contactsFriend) {
        ((SlidingButtonView) itemView).setIsScroll(false);
        friend = contactsFriend;
        if (!TextUtils.isEmpty(friend.getContent())) {
            mNormolView.setVisibility(View.GONE);
            // Content equal to one of two fixed labels makes a header entry whose top bar opens
            // its own screen; any other non-empty content makes a section footer.
            if (friend.getContent().equals("好友申请")) {
                mTopView.setVisibility(View.VISIBLE);
                mTopText.setText(friend.getContent());
                mTopInto.setVisibility(View.GONE);
                // The badge hides for a count of 0; a count of 3 shows 3.
                mRegisterNum.setVisibility(contactsFriend.getRegistNum() == 0 ? View.GONE : View.VISIBLE);
                mRegisterNum.setText(contactsFriend.getRegistNum() + "");
                mRLFotter.setVisibility(View.GONE);
                mTopView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RegisteFrinedsActivity.start(context);
                    }
                });
            } else if (friend.getContent().equals("手机通讯录")) {//手机通讯录
                mTopView.setVisibility(View.VISIBLE);
                mTopText.setText(friend.getContent());
                mTopInto.setVisibility(View.VISIBLE);
                mRegisterNum.setVisibility(View.GONE);
                mRLFotter.setVisibility(View.GONE);
                mTopView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneBookActivity.start(context);
                    }
                });
            } else {
                // The footer and top bar are toggled only when the footer was not already visible;
                // the normal row is hidden above in every non-empty case.
                if (mRLFotter.getVisibility() != View.VISIBLE) {
                    mRLFotter.setVisibility(View.VISIBLE);
                    mTopView.setVisibility(View.GONE);
                }
                mTVFotter.setText(friend.getContent());
                int limit = POMember.getInstance().isVip() ? POConfig.getInstance().getVipFollowLimit() : POConfig.getInstance().getFollowLimit();
                if (limit > 0) {
                }
            }
        } else {
            // Moving a recycled row from a header or footer to a friend shows the normal view and
            // hides the other two.
            if (mNormolView.getVisibility() != View.VISIBLE) {
                mNormolView.setVisibility(View.VISIBLE);
                mRLFotter.setVisibility(View.GONE);
                mTopView.setVisibility(View.GONE);
            }
            // The avatar is loaded at 40 dp converted to pixels for this device.
            mHead.setHead(ImageLoader2.toUri(friend.getAvatar_url()), CompatUtils.dpToPx(context, 40f));
            mHead.setVipVisible(friend.isVip());
            mHead.setAuthedVisible(friend.isAuth());
            mExitNick.setText(friend.getNickname());
            if (friend.isVip()) {
                mExitNick.setTextColor(mContent.getResources().getColor(R.color.color_vip_name));
            } else {
                mExitNick.setTextColor(mContent.getResources().getColor(R.color.color_383157));
            }
            mExitId.setText("ID:" + friend.getPopularNo());
            // Only rows with isFirst set show the first-letter label.
            if (friend.isFirst()) {
                if (mFirstView.getVisibility() != View.VISIBLE)
                    mFirstView.setVisibility(View.VISIBLE);
                mFirstView.setText(friend.getFirstLetter());
            } else {
                if (mFirstView.getVisibility() != View.GONE)
                    mFirstView.setVisibility(View.GONE);
            }
            // A follow_state of 0 shows the add button and allows sliding; any other value shows
            // the chat button and keeps sliding off.
            if (friend.getFollow_state() == 0) {
                mAddView.setVisibility(View.VISIBLE);
                mChatView.setVisibility(View.GONE);
                ((SlidingButtonView) itemView).setIsScroll(true);
            } else {
                mAddView.setVisibility(View.GONE);
                mChatView.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_delete, R.id.head, R.id.chat_exit, R.id.add_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // The open menu is closed before the request, so the adapter holds no stale row
                // reference.
                if (isAnyItemOpen()) {
                    closeOpenItem();
                }
                presenter.searchFriends("" + friend.getUser_id(), new FriendsManager.ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        adapter.remove(friend);
                        adapter.notifyDataSetChanged();
                    }
                });

                break;
            case R.id.head:
                context.startActivity(NewOtherPersonalActivity.createIntent(context, String.valueOf(friend.getUser_id())));
                break;
            case R.id.chat_exit:
                // The analytics event is sent only when the host screen is a FriendActivity.
                if (context instanceof FriendActivity) {
                    TCAgent.onEvent(context, POTalkingData._news, POTalkingData.news_friends_chat);
                }
                context.startActivity(PrivateChatActivity.newIntent(context, String.valueOf(friend.getUser_id())));
                break;
            case R.id.add_exit:
                // A POLogin is filled from the friend's profile as the request payload; context
                // must be a BaseFragmentActivity or the cast throws.
                POLogin login = new POLogin();
                login.setUid("" + friend.getUser_id());
                login.setProfileImg(friend.getProfileImg());
                login.setNickName(friend.getNickname());
                login.setGender(friend.getGender());
                presenter.requireLogin((BaseFragmentActivity) context, login, new FriendPresenter.FriendsCallback() {
                    @Override
                    public void onFriendsLoaded(List<POFriend> contactsFriends) {
                        ToastUtil.show(FrinedsItem.this.context, "关注成功");

                        // When the callback runs, the adapter's contents are replaced wholesale
                        // with the returned friends.
                        adapter.clear();
                        adapter.addAll(contactsFriends);
                        adapter.notifyDataSetChanged();
                    }
                });

                break;
        }
    }

    /**
     * An item counts as open exactly when the adapter holds a slidingButton reference;
     * onMenuOpened sets it and closeOpenItem clears it.
     */
    public Boolean isAnyItemOpen() {
        if (adapter.slidingButton == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onMenuOpened(View view) {
        adapter.slidingButton = (SlidingButtonView) view;
    }

    /**
     * Requires an open item, meaning slidingButton must be non-null.
     */
    public void closeOpenItem() {
        adapter.slidingButton.closeMenu();
        adapter.slidingButton = null;
    }

    @Override
    public void onTouchStarted(SlidingButtonView slidingButtonView) {
        // Touching a row other than the open one closes the open menu; touching the open row
        // leaves it open.
        if (isAnyItemOpen() && (adapter.slidingButton != slidingButtonView)) {
            closeOpenItem();
        }
    }

}
