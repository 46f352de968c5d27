/*
 * A guide overlay that plays a two-step animation: it inflates its layout, scales in and pulses
 * the title image, then switches to the money panel, does the same to the money image and finally
 * hides itself. Each step's AnimatorSet is kept in mainAnimator, and its end listener chains to
 * the next step. A click on either panel cancels the running set and jumps ahead. The view starts
 * GONE and is only made visible when visibilityGuard.checkAndMarkShown returns false for this
 * class name.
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

import unnamed.CompatUtils;
import unnamed.NoviceGuard;

public class WorkEditNBView extends RelativeLayout {
    @BindView(R.id.work_edit_nb_view)               RelativeLayout workEditNbView;
    @BindView(R.id.title_view_img)                  ImageView titleViewImg;
    @BindView(R.id.money_view_img)                  ImageView moneyViewImg;
    @BindView(R.id.title_view)                      RelativeLayout mTitleView;
    @BindView(R.id.money_view)                      RelativeLayout mMoneyView;

    /**
     * Queried once in initViews with this class's name to decide whether the guide is shown.
     */
    private NoviceGuard visibilityGuard;

    /**
     * The set that is currently running; onClick strips its listeners before cancelling it so the
     * cancel does not fire the chaining end callback.
     */
    AnimatorSet mainAnimator;
    AnimatorSet pendingAnimator;

    public WorkEditNBView(Context context) {
        super(context);
        init();
    }

    public WorkEditNBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorkEditNBView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Every constructor ends here, so the guard exists before initViews queries it.
     */
    private void init(){
        visibilityGuard = new NoviceGuard(); // 新手引导
        initViews();
    }
    private void initViews(){
        // 初始化资源与容器
        LayoutInflater.from(getContext()).inflate(R.layout.work_edit_nb_view, this);
        ButterKnife.bind(this);

        // Top padding of half the screen height pushes the guide content into the lower half.
        workEditNbView.setPadding(0, CompatUtils.getScreenHeight(getContext()) / 2, 0, 0);

        // Pivots are given in dp so each image grows and shrinks around a fixed point, e.g. 170dp
        // by 25dp for the title image, rather than around its centre.
        titleViewImg.setPivotX(CompatUtils.dpToPx(getContext(), 170.0F));
        titleViewImg.setPivotY(CompatUtils.dpToPx(getContext(), 25.0F));
        moneyViewImg.setPivotX(CompatUtils.dpToPx(getContext(), 105.0F));
        moneyViewImg.setPivotY(CompatUtils.dpToPx(getContext(), 25.0F));

        // Hidden first, so when the guard says not to show the guide, nothing is visible.
        setVisibility(GONE);

        // 检测引导显示与否
        if (!visibilityGuard.checkAndMarkShown(getClass().getName())) {
            setVisibility(VISIBLE);
            animateScale(titleViewImg, true);
        }
    }


    @OnClick({R.id.title_view, R.id.money_view})
    public void onClick(View v){
        // AnimatorSet.cancel also reports an end to its listeners, so without removeAllListeners a
        // cancelled title run would chain to the money step a second time, and a cancelled money
        // run would hide the view.
        if (mainAnimator != null) { mainAnimator.removeAllListeners(); mainAnimator.cancel(); }
        if (pendingAnimator != null) pendingAnimator.cancel();
        switch (v.getId()){
            // Has the same effect as the title animation ending on its own: move to the money step
            // and animate its image.
            case R.id.title_view:
                mTitleView.setVisibility(GONE);
                mMoneyView.setVisibility(VISIBLE);
                animateScale(moneyViewImg, false);
                break;
            case R.id.money_view:
                // A click on the money panel dismisses the whole overlay at once.
                this.setVisibility(GONE);
                break;
        }
    }

    /**
     * Runs a scale-in (500 ms), then a pulse from 1 to 0.9 and back that plays three times in all
     * (3 × 2000 ms = 6000 ms), then a scale-out (500 ms), about 7000 ms in total. When it ends,
     * boo true moves on to the money step and boo false hides the view.
     */
    public void animateScale(final ImageView view , final boolean boo){
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
        scaleX.setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
        scaleY.setDuration(500);


        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0.9f , 1);
        animatorScaleX.setDuration(2000);
        animatorScaleX.setRepeatCount(2);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0.9f, 1);
        animatorScaleY.setDuration(2000);
        animatorScaleY.setRepeatCount(2);

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(view, "scaleX", 1, 0);
        scaleX2.setDuration(500);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(view, "scaleY", 1, 0);
        scaleY2.setDuration(500);

        AnimatorSet set1 = new AnimatorSet();
        set1.play(scaleX).with(scaleY);
        AnimatorSet set2 = new AnimatorSet();
        set2.play(animatorScaleX).with(animatorScaleY);
        AnimatorSet set3 = new AnimatorSet();
        set3.play(scaleX2).with(scaleY2);

        mainAnimator = new AnimatorSet();
        // The order is set1, then set2, then set3, since set2 is placed after set1 and before
        // set3.
        mainAnimator.play(set2).before(set3).after(set1);
        mainAnimator.start();

        mainAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A title run (boo true) advances to the money step, and that run (boo false) ends
                // by hiding the overlay.
                if (boo) {
                    mTitleView.setVisibility(GONE);
                    mMoneyView.setVisibility(VISIBLE);
                    animateScale(moneyViewImg, false);
                } else {
                    setVisibility(GONE);
                }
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
