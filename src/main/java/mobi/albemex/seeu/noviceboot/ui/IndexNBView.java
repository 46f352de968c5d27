/*
 * Builds a one-time hint overlay. Every constructor runs init, which creates the guard and then
 * setupView. setupView inflates the layout, binds the views and starts hidden. It becomes visible,
 * with a frame animation on the guide image, only when the guard's check for this class name
 * returns false. Tapping the bound container stops the animation and hides both the container and
 * this view.
 */
package mobi.albemex.seeu.noviceboot.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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

/**
 * NB for Novice Boot.(新手註引)
 */
public class IndexNBView extends RelativeLayout {
    @BindView(R.id.click_to_see_content_guide)
    ImageView clickToSeeContentGuide;
    @BindView(R.id.click_to_see_content_view)
    RelativeLayout mClickToSeeContentView;
    /**
     * Assigned only when the hint is shown; it stays null otherwise, which is why onClick checks
     * it before stopping.
     */
    AnimationDrawable guideAnimation;

    private Listener listener;
    private NoviceGuard guideStore;

    public IndexNBView(Context context) {
        super(context);
        init();
    }

    public IndexNBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexNBView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The guard has to exist before setupView, because setupView queries it straight away.
        guideStore = new NoviceGuard();
        setupView();
    }

    private void setupView() {
        LayoutInflater.from(getContext()).inflate(R.layout.index_nb_view, this);
        // Binding fills clickToSeeContentGuide, so it must run before the drawable is read below.
        ButterKnife.bind(this);
        // Hidden first, so GONE is the result whenever the guard reports the hint as already
        // shown.
        setVisibility(View.GONE);
        if(!guideStore.checkAndMarkShown(getClass().getName())){
            setVisibility(View.VISIBLE);
            // The guide image's drawable is cast to AnimationDrawable, so the layout has to give
            // that image an animation-list drawable, or this cast throws ClassCastException.
            guideAnimation = (AnimationDrawable) clickToSeeContentGuide.getDrawable();
            guideAnimation.start();
        }
    }

    @OnClick({R.id.click_to_see_content_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.click_to_see_content_view:
                // guideAnimation is null when the hint was never shown, so stopping is skipped in
                // that case.
                if (null != guideAnimation) {
                    guideAnimation.stop();
                }
                mClickToSeeContentView.setVisibility(View.GONE);
                setVisibility(View.GONE);
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

    }


}
