/*
 * Visitors panel that shows who looked at the member's profile, or an empty state, with a button
 * that opens NobleActivity. setData picks one of three states from the member's VIP flag and
 * whether the visitor list has entries. With data, it shows up to three avatars, each faded in,
 * plus the total and last-day counts with the daily figure coloured.
 */
package mobi.albemex.seeu.home.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NobleActivity;
import mobi.albemex.seeu.po.POVisitor;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;

import unnamed.ImageLoader;
import unnamed.ScreenUtil;

public class VisitorsEmptyView extends RelativeLayout {

    private Context                 mContext      = null;
    /**
     * Avatar slots in display order; filled in initView and read by showVisitors.
     */
    List<SimpleDraweeView> mAvatarViews = new ArrayList<>();

    @BindView(R.id.tv_daily_count)
    TextView           mTVDailyCount;
    @BindView(R.id.tv_total_count)
    TextView           mTVTotalCount;
    @BindView(R.id.ll_user)
    LinearLayout       mLLUser;
    @BindView(R.id.ll_data)
    LinearLayout       mLLData;
    @BindView(R.id.ll_ok)
    LinearLayout       mLLOk;
    @BindView(R.id.ll_empty)
    LinearLayout       mLLEmpty;
    @BindView(R.id.iv_head_1)
    SimpleDraweeView   mIVHead1;
    @BindView(R.id.iv_head_2)
    SimpleDraweeView   mIVHead2;
    @BindView(R.id.iv_head_3)
    SimpleDraweeView   mIVHead3;

    public VisitorsEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public VisitorsEmptyView(Context context) {
        this(context, null);
    }

    public VisitorsEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        inflate(mContext, R.layout.view_emtpy_visitors, this);
        // Binding has to run before the list is filled, or the list would hold null views.
        ButterKnife.bind(this);
        mAvatarViews.add(mIVHead1);
        mAvatarViews.add(mIVHead2);
        mAvatarViews.add(mIVHead3);
        // The ok container is the button that opens NobleActivity.
        mLLOk.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mContext.startActivity(NobleActivity.createIntent(mContext));
            }
        });
    }

    public void setData(POListData<POVisitor> data) {
        // A VIP member sees only the empty container: the data container and the ok button are
        // hidden whatever data holds.
        if (POMember.getInstance().isVip()) {
            mLLData.setVisibility(View.GONE);
            mLLEmpty.setVisibility(View.VISIBLE);
            mLLOk.setVisibility(View.GONE);
        } else {
            mLLOk.setVisibility(View.VISIBLE);
            // A non-VIP member always gets the ok button. The data container shows only for a
            // non-null, non-empty list; otherwise the empty container shows.
            if (data != null && data.getList() != null && data.getList().size() > 0) {
                mLLData.setVisibility(View.VISIBLE);
                mLLEmpty.setVisibility(View.GONE);
                showVisitors(data.getList());
                mTVTotalCount.setText("累计有" + data.getVisitCount() + "人看过你");
                String dailyCount = String.valueOf(data.getVisitCountDaily());
                SpannableStringBuilder style = new SpannableStringBuilder();
                // Built as one string so the span offsets below line up. The fixed prefix is 8
                // characters, so a count of 12 gives a span from 8 to 10 that ends before the text
                // after the digits.
                style.append("最近24小时内有" + dailyCount + "人来看过你");
                // Highlight only the daily count
                style.setSpan(new ForegroundColorSpan(Color.argb(0xff, 0xfe, 0x21,
                    0x76)), "最近24小时内有".length(), "最近24小时内有".length() + dailyCount.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTVDailyCount.setText(style);
            } else {
                mLLData.setVisibility(View.GONE);
                mLLEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showVisitors(List<POVisitor> infos) {
        // Takes the smaller of the list size and the slot count, so at most three visitors show.
        // For example, five visitors fill all three slots, while one visitor fills only the first.
        int count = (infos.size() > mAvatarViews.size()) ? mAvatarViews.size() : infos.size();
        for (int i = 0; i < count; i++) {
            POVisitor visitor = infos.get(i);
            // Each avatar is requested at 60 dp converted to pixels.
            ImageLoader.load(mAvatarViews.get(i),
                ImageLoader.toUri(visitor.getProfileImg()), ScreenUtil.dpToPx(60, mContext));
            mAvatarViews.get(i).setVisibility(View.VISIBLE);
            // The view is made visible first, then faded in from fully transparent.
            fadeInView(mAvatarViews.get(i));
        }
    }

    private void fadeInView(View viewToScale) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewToScale, View.ALPHA,
            new float[] { 0.0f, 1.0f });
        AnimatorSet scaleSet = new AnimatorSet();
        // Alpha goes from 0 to 1 linearly over 3000 ms; the set holds only this one animator.
        scaleSet.setDuration(3000);
        scaleSet.setInterpolator(new LinearInterpolator());
        scaleSet.playTogether(scaleX);
        scaleSet.start();
    }

   
}
