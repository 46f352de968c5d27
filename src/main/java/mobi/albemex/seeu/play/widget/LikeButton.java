/*
 * A heart ImageView that is its own click listener. A tap on a liked heart calls setLiked(false)
 * and then onUnlike. A tap on an unliked heart calls animateLike and then onLike. The liked flag
 * alone chooses the drawable in updateImage, and reset cancels the pop animation and restores full
 * size.
 */
package mobi.albemex.seeu.play.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import mobi.albemex.seeu.R;

/**
 * The heart of the player overlay: a tap toggles between liked and not liked and tells the
 * OnLikeListener; setLiked/animateLike only show a state without calling it.
 */
public class LikeButton extends ImageView implements View.OnClickListener {

    /**
     * Called only from onClick, after the button already shows the new state.
     */
    public interface OnLikeListener {
        void onLike(LikeButton likeButton);

        void onUnlike(LikeButton likeButton);
    }

    private boolean liked;
    private OnLikeListener onLikeListener;
    private AnimatorSet animatorSet;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_INSIDE);
        // The view listens to its own clicks; a later setOnClickListener call from outside would
        // replace this and stop the toggle.
        super.setOnClickListener(this);
        // liked starts false, so the unliked heart is drawn from construction on.
        updateImage();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A disabled button ignores taps entirely: no state change and no callback.
        if (!isEnabled()) {
            return;
        }
        if (liked) {
            // Unliking switches the image without any animation.
            setLiked(false);
            if (onLikeListener != null) {
                onLikeListener.onUnlike(this);
            }
        } else {
            animateLike();
            if (onLikeListener != null) {
                onLikeListener.onLike(this);
            }
        }
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        updateImage();
    }

    /** Shows the liked state with a short pop of the heart. */
    public void animateLike() {
        setLiked(true);
        if (animatorSet != null) {
            // Cancelling the running set stops rapid taps from stacking animators on the same
            // scale properties.
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        // Both axes go from 0.6 to 1.2 and back to 1 over 400 ms, so the heart ends at its normal
        // size.
        animatorSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1.2f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1.2f, 1f));
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    /** Stops a running animation and restores the normal size. */
    public void reset() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        // Cancelling can leave the scale partway through the pop, so it is set back to 1
        // explicitly.
        setScaleX(1f);
        setScaleY(1f);
    }

    private void updateImage() {
        setImageResource(liked ? R.drawable.dynamic_like : R.drawable.dynamic_unlike);
    }
}
