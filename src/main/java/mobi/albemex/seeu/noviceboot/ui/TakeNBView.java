/*
 * Builds a one-time static hint. Construction creates the guard, inflates the layout, binds the
 * click handler and starts hidden. The view is shown only when the guard's check for this class
 * name returns false. A tap on the bound container hides it, and there is no animation.
 */
package mobi.albemex.seeu.noviceboot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;

import unnamed.NoviceGuard;

/**
 * NB for Novice Boot.(新手註引)
 */
public class TakeNBView extends RelativeLayout {


    /**
     * Created in init, before setupView uses it to decide on visibility.
     */
    private NoviceGuard guideStore;

    public TakeNBView(Context context) {
        super(context);
        init();
    }

    public TakeNBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TakeNBView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        guideStore = new NoviceGuard();
        setupView();
    }

    private void setupView() {
        LayoutInflater.from(getContext()).inflate(R.layout.take_nb_view, this);
        ButterKnife.bind(this);
        // Hidden by default, so the view stays GONE when the guard reports the hint as already
        // shown.
        setVisibility(View.GONE);
        if (!guideStore.checkAndMarkShown(getClass().getName())) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only this id is bound, so the switch has a single case.
     */
    @OnClick({R.id.take_nb_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_nb_view:
                setVisibility(View.GONE);
                break;
        }
    }

}
