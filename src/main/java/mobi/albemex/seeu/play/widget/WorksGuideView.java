/*
 * Shows a series of guide hints over the screen, one at a time. Callers queue hints with
 * showGuide, which may also align a hint under an anchor view once that view is laid out.
 * showNextGuide reveals the front of the queue only when no hint is current. A tap anywhere on
 * this view, or a call to dismissCurrentGuide, hides the current hint and moves on to the next,
 * and the whole view turns GONE once the queue is empty.
 */
package mobi.albemex.seeu.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;

import unnamed.ScreenUtil;

public class WorksGuideView extends RelativeLayout {

    Context context;

    @BindView(R.id.iv_guide_share)
    ImageView mIVGuideShare;
    @BindView(R.id.iv_guide_comment)
    ImageView mIVGuideComment;
    @BindView(R.id.iv_guide_like)
    ImageView mIVGuideLike;
    @BindView(R.id.iv_guide_location)
    ImageView mIVGuideLocation;
    @BindView(R.id.iv_guide_topic)
    ImageView mIVGuideTopic;
    @BindView(R.id.iv_guide_follow)
    ImageView mIVGuideFollow;
    /**
     * Hints waiting to be shown, oldest first; currentGuide is the one on screen, or null between
     * hints.
     */
    List<ImageView> guideQueue = new ArrayList<>();
    ImageView currentGuide;

    public WorksGuideView(Context context) {
        this(context, null);
    }

    public WorksGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorksGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.view_works_guide, this);
        ButterKnife.bind(this);
        // Every hint starts hidden, so only the one taken from the queue becomes visible.
        mIVGuideTopic.setVisibility(INVISIBLE);
        mIVGuideComment.setVisibility(INVISIBLE);
        mIVGuideFollow.setVisibility(INVISIBLE);
        mIVGuideLocation.setVisibility(INVISIBLE);
        mIVGuideLike.setVisibility(INVISIBLE);
        mIVGuideShare.setVisibility(INVISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurrentGuide();
            }
        });
    }

    public boolean dismissCurrentGuide() {
        // With no hint showing, a tap hides the whole overlay instead and the method returns
        // false.
        if(currentGuide != null && currentGuide.getVisibility() == VISIBLE) {
            currentGuide.setVisibility(INVISIBLE);
            currentGuide = null;
            showNextGuide();
            return true;
        }
        else {
            setVisibility(GONE);
        }
        return false;
    }

    // Queues the guide image for the given type, aligning it under the anchor where needed
    public synchronized void showGuide(int type, View anchor) {
        // Each type code picks one hint; an unknown code queues nothing but still runs
        // showNextGuide. Queuing the same code twice queues the same image twice, so it reappears
        // after it is dismissed.
        switch (type) {
            case 512:
                guideQueue.add(mIVGuideLike);
                positionGuide(mIVGuideLike, anchor, 0);
                break;
            case 256:
                guideQueue.add(mIVGuideComment);
                positionGuide(mIVGuideComment, anchor, 0);
                break;
            case 768:
                guideQueue.add(mIVGuideFollow);
                positionGuide(mIVGuideFollow, anchor, 0);
                break;
            case 1024:
                // The share and location hints are not positioned and keep the place set in the
                // layout.
                guideQueue.add(mIVGuideShare);
                break;
            case 1280:
                guideQueue.add(mIVGuideTopic);
                positionGuide(mIVGuideTopic, anchor, ScreenUtil.dpToPx(40.0F, context));
                break;
            case 1536:
                guideQueue.add(mIVGuideLocation);
                break;
        }
        showNextGuide();
    }

    private void positionGuide(final ImageView guide, final View anchor, final int offset) {
        // The margin is computed on the anchor's next layout pass, when the anchor and the guide
        // have measured sizes.
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs only once for each showGuide call.
                anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int [] location = new int[2];
                anchor.getLocationOnScreen(location);
                LayoutParams layoutParams = (LayoutParams) guide.getLayoutParams();
                // The left margin centres the guide on the anchor and then shifts it by offset: an
                // anchor at x 100 that is 60 wide and a guide 40 wide give 100 + 30 - 20 = 110.
                layoutParams.setMargins(location[0] + anchor.getMeasuredWidth()/2 - guide.getMeasuredWidth()/2 + offset, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                guide.setLayoutParams(layoutParams);
            }
        });
    }

    private boolean showNextGuide() {
        if(currentGuide == null) {
            if(guideQueue.size() > 0) {
                currentGuide = guideQueue.remove(0);
                currentGuide.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                return true;
            }
            else {
                setVisibility(GONE);
            }
        }

        return false;
    }

}
