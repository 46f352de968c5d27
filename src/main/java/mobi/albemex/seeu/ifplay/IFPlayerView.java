/*
 * Is a basic player view that inflates view_base_play into itself and supplies its bound
 * FrameLayout as the render container for the base player. Each constructor runs initView, which
 * must inflate before ButterKnife binding; until then getRenderContainer returns null.
 */
package mobi.albemex.seeu.ifplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltalix.media.player.view.BasePlayerView;

import mobi.albemex.seeu.R;

public class IFPlayerView extends BasePlayerView {

    Context context;
    @BindView(R.id.fl_palyercontainer)
    FrameLayout mFlPalyercontainer;

    public IFPlayerView(Context context) {
        // Both short constructors chain to the three-argument one, so initView runs exactly once
        // per instance.
        this(context, null);
    }

    public IFPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IFPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    protected void initView() {
        inflate(context, R.layout.view_base_play, this);
        ButterKnife.bind(this);
    }

    @Override
    protected ViewGroup getRenderContainer() {
        return mFlPalyercontainer;
    }
}
