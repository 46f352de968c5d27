/*
 * Shows one user card: an avatar, a nickname and a follow button whose look depends on whether the
 * user is already followed. For a user not yet followed, the button starts a follow request. On
 * success it marks the data as followed and switches the button to the followed style; a failure
 * only shows a toast. The hosting context must be a BaseFragmentActivity, because the click
 * handler casts it to one.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POSearch;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.CompatUtils;
import unnamed.DrawableUtils;
import unnamed.FocusHelper;
import unnamed.ImageLoader2;
import unnamed.LoginGuard;
import unnamed.ToastUtil;

public class DynamicHeaderItem extends LinearLayout {
    Context context;
    @BindView(R.id.dynamicheader_item_img)
    SimpleDraweeView dynamicheaderItemImg;
    @BindView(R.id.dynamicheader_item_text)
    TextView dynamicheaderItemText;
    @BindView(R.id.dynamicheader_item_follew)
    TextView dynamicheaderItemFollew;
    int itemWidth;
    int itemHeight;

    public DynamicHeaderItem(Context context) {
        super(context);
        init(context);
    }

    public DynamicHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Target size for the avatar, 150 by 200 dp converted to pixels, which setData passes to
        // the image loader.
        itemWidth = CompatUtils.dpToPx(context, 150f);
        itemHeight = CompatUtils.dpToPx(context, 200f);
        LayoutInflater.from(context).inflate(R.layout.dynamicheader_item, this);
        ButterKnife.bind(this);
    }

    public void setData(final POSearch search) {
        ImageLoader2.load(dynamicheaderItemImg, search.getAvatar(), itemWidth, itemHeight);
        dynamicheaderItemText.setText(search.getNick_name());
        // Only the not-followed branch installs a click listener; for a followed card this method
        // sets the unfollow text and style but gives the button no listener.
        if (search.isFollow()) {
            dynamicheaderItemFollew.setBackgroundResource(R.drawable.color_80ffffff_5);
            dynamicheaderItemFollew.setTextColor(DrawableUtils.getColor(getContext(), R.color.color_50ffffff));
            dynamicheaderItemFollew.setText(context.getString(R.string.unfocus));
        } else {
            dynamicheaderItemFollew.setBackgroundResource(R.drawable.color_ffffff_3);
            dynamicheaderItemFollew.setTextColor(DrawableUtils.getColor(getContext(), R.color.white));
            dynamicheaderItemFollew.setText(context.getString(R.string.focus));
            dynamicheaderItemFollew.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow runs only when redirectToLogin returns false; otherwise nothing
                    // more happens in this handler.
                    if (!LoginGuard.redirectToLogin(context)) {
                        // The follow helper takes a login record, so the card's avatar, uid and
                        // nickname are copied into one.
                        POLogin login = new POLogin();
                        login.setProfileImg(search.getAvatar());
                        login.setUid(search.getUid());
                        login.setNickName(search.getNick_name());
                        FocusHelper.followWithCallback((BaseFragmentActivity) context, login, new FocusHelper.FollowCallback() {
                            @Override
                            public void onSuccess() {
                                // Updating the POSearch keeps the item data in step, so a later
                                // setData with the same object shows the followed style.
                                search.setFollow_state("1");
                                dynamicheaderItemFollew.setBackgroundResource(R.drawable.color_80ffffff_5);
                                dynamicheaderItemFollew.setTextColor(DrawableUtils.getColor(getContext(), R.color.color_80ffffff));
                                dynamicheaderItemFollew.setText(context.getString(R.string.unfocus));
                                // Disabling the button blocks a second follow request from this
                                // card.
                                dynamicheaderItemFollew.setEnabled(false);
                            }

                            @Override
                            public void onFailure() {
                                ToastUtil.show("关注失败");
                            }
                        });
                    }
                }

            });
        }
    }
}
