/*
 * Builds a one-time static hint. Construction creates the guard, inflates the layout, binds the
 * click handler and starts hidden. The view is shown only when the guard's check for this class
 * name returns false. A tap on the bound container hides the view again, and there is no
 * animation.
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
public class SendMessageNBView extends RelativeLayout {


    /**
     * Created in init, before setupView asks it whether to show the hint.
     */
    private NoviceGuard guideStore;

    public SendMessageNBView(Context context) {
        super(context);
        init();
    }

    public SendMessageNBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendMessageNBView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        guideStore = new NoviceGuard();
        setupView();
    }

    private void setupView() {
        LayoutInflater.from(getContext()).inflate(R.layout.send_message_nb_view, this);
        ButterKnife.bind(this);
        // Hidden first, so the view stays GONE when the guard reports the hint as already shown.
        setVisibility(View.GONE);
        if (!guideStore.checkAndMarkShown(getClass().getName())) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to a single id, so the switch has only one case to handle.
     */
    @OnClick({R.id.send_message_nb_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_message_nb_view:
                setVisibility(View.GONE);
                break;
        }
    }

}
