// Stand-in for the RecyclerViewPager library (com.lsjwzh.widget.recyclerviewpager), not the real
// library. A RecyclerView that snaps to one page at a time (support PagerSnapHelper) and tells its
// listeners the old and new page whenever the page changes, after a settled scroll or a jump.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    private int currentPosition;
    private float triggerOffset = 0.25f;
    private float flingFactor = 0.15f;
    private boolean singlePageFling = true;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    View snapped = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
                    if (snapped != null) {
                        moveTo(getChildAdapterPosition(snapped));
                    }
                }
            }
        });
    }

    /**
     * Stored but never read, so it changes no scrolling in this stub, unlike the library, where it
     * sets how far a drag must go before the page turns.
     */
    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    /**
     * Also stored and never read here, whereas the library uses it to scale how far a fling
     * carries.
     */
    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    /** The snap helper already moves at most one page per fling. */
    public void setSinglePageFling(boolean singlePageFling) {
        this.singlePageFling = singlePageFling;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void scrollToPosition(final int position) {
        super.scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                moveTo(position);
            }
        });
    }

    private void moveTo(int position) {
        if (position == NO_POSITION) {
            return;
        }
        int old = currentPosition;
        currentPosition = position;
        for (OnPageChangedListener listener : new ArrayList<>(listeners)) {
            listener.OnPageChanged(old, position);
        }
    }
}
