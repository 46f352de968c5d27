/*
 * Hosts a plain ListView with one extra header view layered on top in the same FrameLayout.
 * WrapperAdapter feeds the list WrapperView rows and asks the adapter's SectionListAdapter side
 * for a header only on rows that start a section. On every scroll, updateStickyHeader looks up the
 * section of the first visible row, swaps in a new pinned header when the section id changes, and
 * translates it up as the next section's row nears. A data change, a new adapter or a sticky
 * toggle resets the cached section, so the pinned header is rebuilt on the next update.
 */
package mobi.albemex.seeu.widget.stickylistheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.SectionListAdapter;

/**
 * A list whose rows are grouped under section headers (from the adapter's {@link SectionListAdapter}
 * side: getItemSection / getItemView). Each group's header is drawn above its first row, and the
 * header of the group at the top stays pinned ("sticky") until the next group's header pushes it
 * up. An optional {@link NavigationBarView} jumps to a letter's group and shows the letter in an
 * overlay text.
 */
public class StickyListHeadersListView extends FrameLayout {

    public interface OnStickyHeaderOffsetChangedListener {
        /** offset: how far the pinned header has been pushed up, in pixels. */
        void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
    }

    private final ListView list;
    private ListAdapter adapter;
    private SectionListAdapter sections;
    private WrapperAdapter wrapper;
    private View stickyHeader;
    /**
     * Long.MIN_VALUE means no section is cached, so the next update builds a header.
     */
    private long stickyHeaderId = Long.MIN_VALUE;
    private int stickyPosition = -1;
    private boolean headersSticky = true;
    private boolean drawingListUnderStickyHeader = true;
    private OnStickyHeaderOffsetChangedListener offsetListener;
    /**
     * The last offset sent to offsetListener; -1 makes the next update report even an offset of 0.
     */
    private int lastOffset = -1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change can move section boundaries, so both the cached header and the
            // wrapper's rows are rebuilt.
            resetStickyHeader();
        }

        @Override
        public void onInvalidated() {
            resetStickyHeader();
        }
    };

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        list.setDivider(null);
        list.setDividerHeight(0);
        // the inner list scrolls with the scroll bars this view was given (none unless set)
        list.setVerticalScrollBarEnabled(isVerticalScrollBarEnabled());
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyHeader(firstVisibleItem);
            }
        });
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter stops its later changes from resetting this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Sections come from the same adapter object; a plain ListAdapter gets no row headers and
        // no pinned header.
        this.sections = adapter instanceof SectionListAdapter ? (SectionListAdapter) adapter : null;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            // The wrapper has the same count as the adapter and adds no rows, so positions in
            // item-click callbacks are the adapter's own positions.
            wrapper = new WrapperAdapter();
            list.setAdapter(wrapper);
        } else {
            wrapper = null;
            list.setAdapter(null);
        }
        resetStickyHeader();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
        this.offsetListener = listener;
    }

    public void setAreHeadersSticky(boolean sticky) {
        headersSticky = sticky;
        resetStickyHeader();
    }

    /** With false the list starts below the pinned header instead of running under it. */
    public void setDrawingListUnderStickyHeader(boolean drawUnder) {
        drawingListUnderStickyHeader = drawUnder;
        updateListPadding();
    }

    /** Wires an index bar: touching a letter scrolls to its group and shows the letter in overlay. */
    public void setNavigationModule(NavigationBarView navigationBar, final TextView overlay) {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        if (navigationBar == null) {
            return;
        }
        navigationBar.setOnLetterTouchListener(new NavigationBarView.OnLetterTouchListener() {
            @Override
            public void onLetterTouched(String letter) {
                if (overlay != null) {
                    overlay.setText(letter);
                    overlay.setVisibility(View.VISIBLE);
                }
                int position = positionForLetter(letter);
                if (position >= 0) {
                    list.setSelection(position);
                }
            }

            @Override
            public void onTouchReleased() {
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
            }
        });
    }

    private int positionForLetter(String letter) {
        if (adapter == null || sections == null || letter == null || letter.length() == 0) {
            return -1;
        }
        char wanted = letter.charAt(0);
        // Linear scan that returns the first row of the wanted section. "#" picks the first row
        // whose section id is not an 'A'..'Z' char value, so sections must be keyed by the
        // letter's char value for jumps to land.
        for (int i = 0; i < adapter.getCount(); i++) {
            long id = sections.getItemSection(i);
            boolean isLetter = id >= 'A' && id <= 'Z';
            if (wanted == '#' ? !isLetter : id == wanted) {
                return i;
            }
        }
        return -1;
    }

    private boolean startsSection(int position) {
        // A row starts a section when its section id differs from the row above it; row 0 always
        // does.
        return position == 0 || sections.getItemSection(position) != sections.getItemSection(position - 1);
    }

    private void resetStickyHeader() {
        stickyHeaderId = Long.MIN_VALUE;
        stickyPosition = -1;
        lastOffset = -1;
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
        updateStickyHeader(list.getFirstVisiblePosition());
    }

    private void updateStickyHeader(int first) {
        // Each of these cases hides the pinned header instead of removing it, so the header can be
        // reused later.
        if (!headersSticky || sections == null || adapter == null || adapter.getCount() == 0 || first < 0
                || first >= adapter.getCount()) {
            if (stickyHeader != null) {
                stickyHeader.setVisibility(View.GONE);
            }
            return;
        }
        long id = sections.getItemSection(first);
        if (id != stickyHeaderId || stickyHeader == null) {
            View old = stickyHeader;
            // The current header is offered for reuse. If the adapter returns it, it stays in
            // place; otherwise the old one is removed and the new one is added above the list.
            View header = sections.getItemView(first, old, this);
            if (header != old) {
                if (old != null) {
                    removeView(old);
                }
                // The returned view may still sit inside a list row, and it cannot have two
                // parents, so it is detached first.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Clickable so that taps on the pinned header are consumed and do not reach the
                // list row underneath.
                header.setClickable(true);
                stickyHeader = header;
            }
            stickyHeaderId = id;
            stickyPosition = first;
            lastOffset = -1;
        }
        stickyHeader.setVisibility(View.VISIBLE);
        // A header that was just added has not been laid out yet, so it is measured at this view's
        // width to get the height the push-up math needs.
        if (stickyHeader.getMeasuredHeight() == 0) {
            stickyHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getWidth()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int headerHeight = stickyHeader.getMeasuredHeight();
        // the next group's header (if on screen) pushes the pinned one up
        int offset = 0;
        // Finds the first visible row after the top one that starts a section. E.g. a 60px header
        // with that row's top at 20px gives offset 40, so the pinned header's bottom meets the
        // incoming header; a top above 0 pushes it up fully.
        for (int i = 1; i < list.getChildCount(); i++) {
            int position = first + i;
            if (position < adapter.getCount() && startsSection(position)) {
                int top = list.getChildAt(i).getTop();
                if (top < headerHeight) {
                    offset = headerHeight - Math.max(0, top);
                }
                break;
            }
        }
        stickyHeader.setTranslationY(-offset);
        // Reported only on change, so the listener is not called on every scroll frame with the
        // same value.
        if (offsetListener != null && offset != lastOffset) {
            lastOffset = offset;
            offsetListener.onStickyHeaderOffsetChanged(this, stickyHeader, offset);
        }
        updateListPadding();
    }

    private void updateListPadding() {
        int top = 0;
        // The top padding equals the pinned header's height only when the list must not run under
        // it and the header is shown; e.g. a 60px header gives 60px of top padding.
        if (!drawingListUnderStickyHeader && stickyHeader != null && stickyHeader.getVisibility() == View.VISIBLE) {
            top = stickyHeader.getMeasuredHeight();
        }
        if (list.getPaddingTop() != top) {
            // Set only on change, because setPadding requests a new layout.
            list.setPadding(list.getPaddingLeft(), top, list.getPaddingRight(), list.getPaddingBottom());
        }
    }

    /** Shows each row of the real adapter, with its group's header above the group's first row. */
    private class WrapperAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows offer their previous item and header back to the adapter as convert
            // views.
            WrapperView row = convertView instanceof WrapperView ? (WrapperView) convertView : new WrapperView(getContext());
            View item = adapter.getView(position, row.item, row);
            View header = null;
            if (sections != null && startsSection(position)) {
                header = sections.getItemView(position, row.header, row);
                // a tap on a header is not a tap on the row below it
                header.setClickable(true);
            }
            // update rebuilds the row only when the item or header changed, so a row that no
            // longer starts a section drops its header.
            row.update(item, header);
            return row;
        }
    }
}
