package mobi.albemex.seeu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A pull-to-refresh container; a header view (CustomSwipeRefreshHeadView) follows its refresh
 * state through Listener. State values: 0 normal, 1 pulling, 2 release to refresh, 3 refreshing.
 */
public class CustomSwipeRefreshLayout extends FrameLayout {

    public interface Listener {
        /**
         * Gets the previous and new state. The values are listed in the class comment.
         */
        void onStateChanged(State oldState, State newState);
    }

    /**
     * equals is not overridden, so compare states through getValue(), not by reference.
     */
    public static final class State {
        private final int value;

        public State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
