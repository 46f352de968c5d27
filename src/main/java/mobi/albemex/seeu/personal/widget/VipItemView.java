/*
 * Shows one VIP plan from a POConfig.VipConfigsBeen: its type, its price with a fixed suffix and a
 * recommend badge. A click anywhere on the item hands the stored plan to
 * NobleActivity.onVipItemClick when the constructor's context is that activity, then logs an
 * analytics event through TCAgent in every case. Before setData has run, a click passes null to
 * the activity.
 */
package mobi.albemex.seeu.personal.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NobleActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POTalkingData;

public class VipItemView extends LinearLayout {
    Context context;
    @BindView(R.id.iv_recommend)
    ImageView mIVRecommend;
    @BindView(R.id.tv_vip_time)
    TextView mTVVipName;
    @BindView(R.id.tv_vip_price)
    TextView mTVVipPrice;
    POConfig.VipConfigsBeen vipConfig;

    public VipItemView(Context context) {
        this(context, null);
    }

    public VipItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(this.context, R.layout.item_vip, this);
        ButterKnife.bind(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check tests the constructor's context directly, so a context that only wraps
                // a NobleActivity does not match and only the event is logged.
                if (VipItemView.this.context instanceof NobleActivity) {
                    ((NobleActivity) VipItemView.this.context).onVipItemClick(VipItemView.this.vipConfig);
                }
                // getContext() returns the same context that was passed to the constructor and
                // stored in the field.
                TCAgent.onEvent(VipItemView.this.getContext(), POTalkingData._me, POTalkingData.me_member_month);
            }
        });
    }

    /**
     * setData dereferences vipConfig at once, so a null plan throws here after the field has
     * already been set.
     */
    public void setData(POConfig.VipConfigsBeen vipConfig) {
        this.vipConfig = vipConfig;
        this.mTVVipName.setText(vipConfig.getType());
        this.mTVVipPrice.setText(vipConfig.getPrice() + "星钻");
        setRecommended(vipConfig.isRecommend());
    }

    public void setRecommended(boolean isRecommended) {
        int i;
        ImageView imageView = this.mIVRecommend;
        if (isRecommended) {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a plan that is not recommended hides
            // the badge but keeps its space in the layout.
            i = 0;
        } else {
            i = 4;
        }
        imageView.setVisibility(i);
    }
}
