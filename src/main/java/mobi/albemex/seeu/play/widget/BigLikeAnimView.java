/*
 * Plays a like burst at a touch point, reusing a fixed pool of four image views from its inflated
 * layout so up to four bursts can overlap. showBigLike asks getFreeBigLikeView for the first idle
 * view. That method marks the view busy in busyViews and tags it with its slot number. When the
 * animation ends, its listener reads that tag to mark the slot idle again. When all four slots are
 * busy, showBigLike does nothing.
 */
package mobi.albemex.seeu.play.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.concurrent.ConcurrentHashMap;

import mobi.albemex.seeu.R;

import unnamed.BezierInterpolator;
import unnamed.DensityUtil;

/**
 * @Description 双击点赞动画
 */
public class BigLikeAnimView extends FrameLayout{

    private static final BezierInterpolator likeInterpolator = new BezierInterpolator(0.64f, 1.89f, 0.19f,0.67f);
    private Context context;

    @BindView(R.id.bigLikeImage1)
    ImageView bigLikeImage1;
    @BindView(R.id.bigLikeImage2)
    ImageView bigLikeImage2;
    @BindView(R.id.bigLikeImage3)
    ImageView bigLikeImage3;
    @BindView(R.id.bigLikeImage4)
    ImageView bigLikeImage4;

    /**
     * Maps slot numbers 1 to 4 to whether that view is mid-animation; a missing key counts as
     * idle.
     */
    private ConcurrentHashMap<Integer,Boolean> busyViews = new ConcurrentHashMap<>();
    /**
     * Set in initView to what DensityUtil returns for 80; the placement and pivot math in
     * showBigLike treat each heart as this many pixels wide and tall.
     */
    private int bigLikeSize = 0;

    public BigLikeAnimView(Context context) {
        this(context,null);
    }

    public BigLikeAnimView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BigLikeAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        // Inflation must come before binding, because the bound fields are looked up among the
        // children this adds.
        inflate(context, R.layout.big_like_anim_view, this);
        ButterKnife.bind(this);
        bigLikeSize = DensityUtil.dpToPx(getContext(), 80);
    }


    public void showBigLike(float centerX, float centerY){
        final View bigLikeView = getFreeBigLikeView();
        if (bigLikeView != null){
            // Places the view so its bottom centre sits at the touch point, and size/2 is integer
            // division. With bigLikeSize 240 and a touch at (500, 900), the translation becomes
            // (380, 660).
            bigLikeView.setTranslationX(centerX - bigLikeSize/2);
            bigLikeView.setTranslationY(centerY - bigLikeSize);
            // A pivot at the bottom centre makes the scale grow upward from the touch point and
            // not from the view's middle.
            bigLikeView.setPivotX(bigLikeSize/2);
            bigLikeView.setPivotY(bigLikeSize);
            bigLikeView.setVisibility(View.VISIBLE);

            ObjectAnimator enterScaleY = ObjectAnimator.ofFloat(bigLikeView, View.SCALE_Y, 0, 1);
            enterScaleY.setDuration(400);
            enterScaleY.setInterpolator(likeInterpolator);

            ObjectAnimator enterScaleX = ObjectAnimator.ofFloat(bigLikeView, View.SCALE_X, 0, 1);
            enterScaleX.setDuration(400);
            enterScaleX.setInterpolator(likeInterpolator);

            ObjectAnimator enterAlpha = ObjectAnimator.ofFloat(bigLikeView, View.ALPHA, 0.3f, 1);
            enterAlpha.setDuration(200);

            // Tilts to 3 degrees at the halfway mark and back to 0.
            PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(.5f, 3.0f),
                    Keyframe.ofFloat(1f, 0f));
            ObjectAnimator enterRotate = ObjectAnimator.ofPropertyValuesHolder(bigLikeView, pvhRotate);
            enterRotate.setDuration(200);
            // Runs from 300 ms to 500 ms, so the enter set lasts 500 ms, longer than the 400 ms
            // scale.
            enterRotate.setStartDelay(300);

            final AnimatorSet enter = new AnimatorSet();
            enter.playTogether(enterScaleY,enterScaleX,enterAlpha, enterRotate);

            ObjectAnimator exitScaleY = ObjectAnimator.ofFloat(bigLikeView, View.SCALE_Y, 1, 1.6f);
            exitScaleY.setDuration(200);

            ObjectAnimator exitScaleX = ObjectAnimator.ofFloat(bigLikeView, View.SCALE_X, 1, 1.6f);
            exitScaleX.setDuration(200);

            ObjectAnimator exitAlpha = ObjectAnimator.ofFloat(bigLikeView, View.ALPHA, 1, 0);
            exitAlpha.setDuration(200);

            final AnimatorSet exit = new AnimatorSet();
            exit.playTogether(exitScaleY,exitScaleX,exitAlpha);


            final AnimatorSet sequenceAnimator = new AnimatorSet();
            // Exit starts only after every enter animator has ended, for about 700 ms in all: the
            // heart grows from 0 to full size, then swells to 1.6 times while fading out.
            sequenceAnimator.playSequentially(enter,exit);
            sequenceAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (bigLikeView != null){
                        bigLikeView.setVisibility(View.GONE);
                        // The tag written in getFreeBigLikeView names the slot to free, and the
                        // view stays GONE until that slot is handed out again.
                        busyViews.put((Integer)bigLikeView.getTag(),false);
                    }
                }
            });
            sequenceAnimator.start();
        }
    }

    private View getFreeBigLikeView(){

        int freeViewIndex = 0;
        View resultView = null;
        // Scans slots in order and takes the lowest idle one, so slot 1 is reused whenever it is
        // free.
        for (int i = 1;i <= 4;i++){
            Boolean isBusy = busyViews.containsKey(i)?busyViews.get(i):false;
            if (!isBusy){
                freeViewIndex = i;
                break;
            }
        }

        // 0 means no idle slot was found, which happens while four bursts are running.
        if (freeViewIndex == 0){
            return null;
        }

        switch (freeViewIndex){
            case 1:
                resultView = bigLikeImage1;
                break;
            case 2:
                resultView = bigLikeImage2;
                break;
            case 3:
                resultView = bigLikeImage3;
                break;
            case 4:
                resultView = bigLikeImage4;
                break;
        }

        if (resultView != null){
            // Marking the slot busy before returning means a second tap before this burst ends
            // gets the next slot.
            busyViews.put(freeViewIndex,true);
            resultView.setTag(freeViewIndex);
        }
        return resultView;
    }


}
