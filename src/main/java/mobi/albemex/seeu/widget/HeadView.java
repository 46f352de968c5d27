/*
 * Round avatar with overlay badges: an image, an offline marker, a VIP badge, an auth badge and a
 * video verification label. init inflates the layout, binds the children, sets a default 65dp head
 * size and hides the VIP badge. setHead is the main entry: it stores the head size, resizes the
 * inner views and badges from it, makes this view a larger square and starts the image load.
 * setBorder adds a circular border and grows the inner views by twice its width. The other setters
 * only toggle visibility or set text.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import unnamed.ScreenUtil;

public class HeadView extends RelativeLayout {

    @BindView(R.id.fresco_head)
    SimpleDraweeView mIVHead;

    @BindView(R.id.fresco_head_parent)
    RelativeLayout mRLHead;

    @BindView(R.id.iv_off_line)
    ImageView mIVOffLine;

    @BindView(R.id.iv_head_vip)
    ImageView mIVVIP;

    @BindView(R.id.head_auth)
    ImageView headAuth;

    @BindView(R.id.fresco_head_parent_video_state)
    TextView frescoHeadParentVideoState;

    @BindView(R.id.fresco_head_parent_video_state_lay)
    RelativeLayout frescoHeadParentVideoStateLay;

    /**
     * Outer size over head size; a head of 80px gives a square of 110px.
     */
    float sizeRatio = 1.375f;
    /**
     * VIP badge side as a share of the head size; 80px gives 41px after truncation.
     */
    float vipRatio = 0.52307695f;
    /**
     * Auth badge side as a share of the head size; 80px gives 24px after truncation.
     */
    float authRatio = 0.30769232f;
    /**
     * Border width in pixels, 0 until setBorder is given a positive size; updateLayoutSizes adds
     * it on both sides.
     */
    int borderWidth;
    Context context;
    /**
     * Head side in pixels, read by updateLayoutSizes and setAuthViewSize, so it must be set before
     * they run.
     */
    int headSize;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void init() {
        inflate(context, R.layout.view_head, this);
        ButterKnife.bind(this);
        headSize = ScreenUtil.dpToPx(65, context);
        setVipVisible(false);
    }


    public void setHead(Uri url, int size) {
        // Stored first because updateLayoutSizes and setAuthViewSize read the field, not the
        // argument.
        this.headSize = size;
        updateLayoutSizes();
        setVipViewSize((int) (size * vipRatio));
        setAuthViewSize((int) (size * authRatio));
        // Needs layout params already present, as when the view sits in a parent or was inflated
        // from XML; otherwise this is null and the next line throws.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = (int) (size * sizeRatio);
        params.width = (int) (size * sizeRatio);
        setLayoutParams(params);
        // The image is loaded at the head size, not at the larger outer size.
        ImageLoader2.loadImage(mIVHead, url, size);
    }

    private void updateLayoutSizes() {

        LayoutParams params = (LayoutParams) mRLHead.getLayoutParams();
        // Inner size is the head plus the border on both sides, so a head of 80 with a border of 3
        // gives 86.
        params.width = headSize + borderWidth * 2;
        params.height = headSize + borderWidth * 2;
        mRLHead.setLayoutParams(params);
        RelativeLayout.LayoutParams iParams = (LayoutParams) mIVHead.getLayoutParams();
        iParams.width = headSize + borderWidth * 2;
        iParams.height = headSize + borderWidth * 2;
        mIVHead.setLayoutParams(iParams);

        RelativeLayout.LayoutParams iParamsOffLie = (LayoutParams) mIVOffLine.getLayoutParams();
        iParamsOffLie.width = headSize + borderWidth * 2;
        iParamsOffLie.height = headSize + borderWidth * 2;
        mIVOffLine.setLayoutParams(iParamsOffLie);
    }

    private void setVipViewSize(int size) {
        LayoutParams params = (LayoutParams) mIVVIP.getLayoutParams();
        params.width = size;
        params.height = size;
        mIVVIP.setLayoutParams(params);
    }

    private void setAuthViewSize(int size) {
        LayoutParams params = (LayoutParams) headAuth.getLayoutParams();
        params.width = size;
        params.height = size;
        // Each margin is headSize / 6 with integer division, so 80 gives 13; the left one is also
        // passed through dpToPx.
        params.setMargins(CompatUtils.dpToPx(getContext(), headSize / 6), headSize / 6, headSize / 6, headSize / 6);
        headAuth.setLayoutParams(params);
    }

    public void setBorder(@ColorInt int color, int size) {
        // A size of 0 or less does nothing, leaving any earlier border and sizes as they were.
        if (size > 0) {
            this.borderWidth = size;
            RoundingParams roundingParams = mIVHead.getHierarchy().getRoundingParams();
            roundingParams.setBorder(color, size);
            roundingParams.setRoundAsCircle(true);

            mIVHead.getHierarchy().setRoundingParams(roundingParams);

            // Resizes the inner views for the new border, but not this view's own outer square,
            // which only setHead sets.
            updateLayoutSizes();
        }
    }

    public void setOfflineVisible(boolean offline) {
        // INVISIBLE keeps the marker's space in the layout, as do the other visibility setters
        // here.
        mIVOffLine.setVisibility(offline ? View.VISIBLE : View.INVISIBLE);
    }

    public void setVipVisible(boolean vip) {
        mIVVIP.setVisibility(vip ? View.VISIBLE : View.INVISIBLE);
    }

    public void setAuthedSystemVisible(boolean visible) {
        // This method and setAuthedVisible share one badge view, so the image from the last call
        // wins.
        headAuth.setImageResource(R.drawable.authed_system);
        headAuth.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setAuthedVisible(boolean visible) {
        headAuth.setImageResource(R.drawable.authed);
        headAuth.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setVideoStateVisible(boolean visible) {
        //认证
        frescoHeadParentVideoStateLay.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setVideoState(int state) {
        // 0 shows not verified, 1 under review, 2 verified and 3 review failed; any other value
        // leaves the previous text.
        switch (state) {
            case 0:
                frescoHeadParentVideoState.setText("未认证");
                break;
            case 1:
                frescoHeadParentVideoState.setText("审核中");
                break;
            case 2:
                frescoHeadParentVideoState.setText("已认证");
                break;
            case 3:
                frescoHeadParentVideoState.setText("审核失败");
                break;
        }
    }

}
