/*
 * Builds a one-time hint overlay whose image pops in, pulses and shrinks away. Construction runs
 * init, which inflates the layout, binds the views, fixes the scale pivot and pads the root below
 * the status bar. The view starts hidden and is shown only when the guard's check for this class
 * name returns false, and then playScaleAnimation runs. The view is hidden again either when the
 * animation ends or when the root container is tapped, which also cancels the running animators.
 */
package mobi.albemex.seeu.noviceboot.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;

import unnamed.NoviceGuard;
import unnamed.CompatUtils;

/**
 * NB for Novice Boot.(新手註引)
 */
public class MyNBView extends RelativeLayout {
    @BindView(R.id.my_nb_view_image)
    ImageView myNbViewImage;
    @BindView(R.id.my_nb_view_lay)
    RelativeLayout myNbViewLay;
    @BindView(R.id.my_nb_view)
    RelativeLayout myNbView;

    /**
     * Created in init before setupView, which depends on it to decide whether to show the hint.
     */
    private NoviceGuard guideStore;

    public MyNBView(Context context) {
        super(context);
        init();
    }

    public MyNBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyNBView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Creates the guard first, because setupView queries it right after inflating.
     */
    public void init() {
        guideStore = new NoviceGuard();
        setupView();
    }

    private void setupView() {
        LayoutInflater.from(getContext()).inflate(R.layout.my_nb_view, this);
        ButterKnife.bind(this);
        // The pivot is given in dp and converted to pixels, at (190dp, 24dp) inside the image.
        // Every scaleX/scaleY change then grows and shrinks around that point rather than the
        // image centre.
        myNbViewImage.setPivotX(CompatUtils.dpToPx(getContext(), 190));
        myNbViewImage.setPivotY(CompatUtils.dpToPx(getContext(), 24));
        // The top padding equals the status bar height, so the content of myNbView starts below
        // the status bar.
        myNbView.setPadding(0, CompatUtils.getStatusBarHeight(getContext()), 0, 0);
        // Hidden by default, so the view stays GONE when the guard reports the hint as already
        // shown.
        setVisibility(View.GONE);
        if (!guideStore.checkAndMarkShown(getClass().getName())) {
            setVisibility(View.VISIBLE);
            playScaleAnimation(myNbViewImage);
        }
    }

    @OnClick({R.id.my_nb_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_nb_view:
                // scaleAnimator is null if the hint was never shown. Cancelling a running Animator
                // also delivers onAnimationEnd, so the end listener hides the view as well.
                if (null != scaleAnimator) {
                    scaleAnimator.cancel();
                }
                if (null != hideAnimator) {
                    hideAnimator.cancel();
                }
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holds the most recently started set, so onClick can cancel it.
     */
    AnimatorSet scaleAnimator;

    AnimatorSet hideAnimator;

    /**
     * Runs three phases on the given image. It scales from 0 to 1 in 500 ms. It then pulses
     * 1→0.9→1 for three runs of 2000 ms each (6000 ms). Finally it scales from 1 to 0 in 500 ms.
     * The total is 500 + 6000 + 500 = 7000 ms, after which the view is hidden.
     */
    public void playScaleAnimation(ImageView goldBlock) {
        ObjectAnimator enterScaleX = ObjectAnimator.ofFloat(goldBlock, "scaleX", 0, 1);
        enterScaleX.setDuration(500);
        ObjectAnimator enterScaleY = ObjectAnimator.ofFloat(goldBlock, "scaleY", 0, 1);
        enterScaleY.setDuration(500);
        ObjectAnimator printMinScaleX = ObjectAnimator.ofFloat(goldBlock,
                "scaleX", 1, 0.9f, 1);
        printMinScaleX.setDuration(2000);
        // A repeat count of 2 means the pulse plays three times in all, not twice.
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
        // The X and Y animators of each phase run together, so the scale stays uniform.
        enterSet.play(enterScaleX).with(enterScaleY);
        AnimatorSet printSet = new AnimatorSet();
        printSet.play(printMinScaleX).with(printMinScaleY);
        AnimatorSet hideSet = new AnimatorSet();
        hideSet.play(hideScaleX).with(hideScaleY);

        scaleAnimator = new AnimatorSet();
        // play(printSet).before(hideSet).after(enterSet) orders the phases as enter, then pulse,
        // then hide.
        scaleAnimator.play(printSet).before(hideSet).after(enterSet);
        scaleAnimator.start();
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the whole overlay once the sequence finishes, so nothing is left on screen
                // after the image has shrunk to 0.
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
