/*
 * Builds a two-step hint overlay. Construction inflates the layout, binds the views, fixes the
 * scale pivot of the follow image and starts hidden; startDownAnimation then shows the first step
 * with a frame animation, but only when the guard's check for this class name returns false.
 * Tapping that step swaps it for the follow step, which plays a grow, pulse and shrink animation.
 * Tapping the follow step, or letting its animation finish, hides the whole view. bindData moves
 * the follow step through padding, depending on canShowFollow for the given list item.
 */
package mobi.albemex.seeu.noviceboot.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POWorksDataForList;

import tv.privonex.base.po.POMember;

import unnamed.NoviceGuard;
import unnamed.CompatUtils;

/**
 * NB for Novice Boot.(新手註引)
 */
public class OtherNBView extends RelativeLayout {
    @BindView(R.id.down_img)
    ImageView downImg;
    @BindView(R.id.other_nb_view)
    RelativeLayout otherNbView;
    @BindView(R.id.down_follow_img)
    ImageView downFollowImg;
    @BindView(R.id.down_follow)
    RelativeLayout downFollow;
    @BindView(R.id.down)
    RelativeLayout mDown;

    /**
     * Created first in init, because startDownAnimation queries it at the end of init.
     */
    private NoviceGuard guideStore;

    public OtherNBView(Context context) {
        super(context);
        init();
    }

    public OtherNBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtherNBView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        guideStore = new NoviceGuard();
        LayoutInflater.from(getContext()).inflate(R.layout.other_nb_view, this);
        ButterKnife.bind(this);
        // The pivot sits at (120dp, 18dp), converted to pixels, so the follow image scales around
        // that point rather than its centre.
        downFollowImg.setPivotX(CompatUtils.dpToPx(getContext(), 120));
        downFollowImg.setPivotY(CompatUtils.dpToPx(getContext(), 18));
        // Hidden by default, so the view stays GONE when the guard reports the hint as already
        // shown.
        setVisibility(View.GONE);
        startDownAnimation();
    }

    /**
     * Non-null only after the first step has been shown.
     */
    AnimationDrawable downAnimation;

    /**
     * Runs from init, and may also be called again from outside; each call asks the guard again
     * before showing.
     */
    public void startDownAnimation() {
        if (!guideStore.checkAndMarkShown(getClass().getName())) {
            setVisibility(View.VISIBLE);
            // The image in downImg must use an animation-list drawable, or this cast throws
            // ClassCastException.
            downAnimation = (AnimationDrawable) downImg.getDrawable();
            downAnimation.start();
        }
    }

    @OnClick({R.id.down, R.id.down_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            // First step: the frame animation stops and mDown is hidden, then the follow step is
            // shown and its scale animation begins.
            case R.id.down:
                if (null != downAnimation) {
                    downAnimation.stop();
                }
                mDown.setVisibility(View.GONE);
                downFollow.setVisibility(View.VISIBLE);
                playScaleAnimation(downFollowImg);
                break;
            // Second step: the scale animation is cancelled, which also delivers onAnimationEnd
            // and hides the view, and then the view is hidden directly too.
            case R.id.down_follow:
                // scaleAnimator is still null if the follow step was never reached.
                if (null != scaleAnimator) {
                    scaleAnimator.cancel();
                }
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holds the set started by playScaleAnimation, so onClick can cancel it.
     */
    AnimatorSet scaleAnimator;

    /**
     * Positions the follow step through padding only, and needs the views bound in init. If
     * canShowFollow is true, the bottom padding is 357dp. Otherwise the right padding is 10dp and
     * the bottom padding is 444dp. Left and top padding are 0 in both cases.
     */
    public void bindData(List<? extends POWorksDataForList> list, int position) {
        if (canShowFollow(list,position)) {
            downFollow.setPadding(0, 0, 0, CompatUtils.dpToPx(getContext(),357));
        } else {
            downFollow.setPadding(0, 0, CompatUtils.dpToPx(getContext(),10), CompatUtils.dpToPx(getContext(), 444));
        }
    }

    /**
     * Returns true for a null or empty list. Otherwise it returns true when the current member's
     * uid equals the item master's uid, or when the item's status is not 0. Example: member "a",
     * master "b", status 0 gives false. A non-empty list needs position to be in range, or
     * list.get throws.
     */
    public boolean canShowFollow(List<? extends POWorksDataForList> list, int position) {
        boolean canShowFollow = true;
        if (null != list && list.size() != 0) {
            // TextUtils.equals also counts two null uids as equal.
            canShowFollow = TextUtils.equals(POMember.getInstance().getUid(), list.get(position).getMaster().getUid());
            if (!canShowFollow) {
                canShowFollow = (list.get(position).getStatus() != 0);
            }
        }
        return canShowFollow;
    }

    /**
     * Three phases on the given image. It scales from 0 to 1 in 500 ms. It then pulses 1→0.9→1 for
     * three runs of 2000 ms each. Finally it scales from 1 to 0 in 500 ms. The total is 7000 ms,
     * and then the end listener hides the view.
     */
    public void playScaleAnimation(ImageView goldBlock) {
        ObjectAnimator enterScaleX = ObjectAnimator.ofFloat(goldBlock, "scaleX", 0, 1);
        enterScaleX.setDuration(500);
        ObjectAnimator enterScaleY = ObjectAnimator.ofFloat(goldBlock, "scaleY", 0, 1);
        enterScaleY.setDuration(500);
        ObjectAnimator printMinScaleX = ObjectAnimator.ofFloat(goldBlock,
                "scaleX", 1, 0.9f, 1);
        printMinScaleX.setDuration(2000);
        // A repeat count of 2 gives three pulses in all.
        printMinScaleX.setRepeatCount(2);
        ObjectAnimator printMinScaleY = ObjectAnimator.ofFloat(goldBlock,
                "scaleY", 1, 0.9f, 1);
        printMinScaleY.setDuration(2000);
        printMinScaleY.setRepeatCount(2);
        ObjectAnimator hideScaleX = ObjectAnimator.ofFloat(goldBlock, "scaleX", 1, 0);
        hideScaleX.setDuration(500);
        ObjectAnimator hideScaleY = ObjectAnimator.ofFloat(goldBlock, "scaleY", 1, 0);
        hideScaleY.setDuration(500);

        AnimatorSet enterSet = new AnimatorSet();
        enterSet.play(enterScaleX).with(enterScaleY);
        AnimatorSet printSet = new AnimatorSet();
        printSet.play(printMinScaleX).with(printMinScaleY);
        AnimatorSet hideSet = new AnimatorSet();
        hideSet.play(hideScaleX).with(hideScaleY);

        scaleAnimator = new AnimatorSet();
        // Chains the phases as enter, then pulse, then hide; the X and Y animators inside each set
        // run together.
        scaleAnimator.play(printSet).before(hideSet).after(enterSet);
        scaleAnimator.start();
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Also runs when onClick cancels the set, because a cancelled Animator still
                // reports onAnimationEnd.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}
