/*
 * Places children in rows, starting a new row when the next child, margins included, would pass
 * the content width and the current row is not empty. onMeasure and onLayout each walk the visible
 * children with this same rule, so the two passes must stay in step or children land outside the
 * measured height. Each row is as tall as its tallest child, and GONE children take no space. The
 * layout-params overrides make every child carry MarginLayoutParams, so margins can be read
 * directly.
 */
package mobi.albemex.seeu.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line when the next child does not fit in
 * the width; child margins are kept (MarginLayoutParams, e.g. LinearLayout.LayoutParams).
 */
public class MyFlowLayout extends ViewGroup {

    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so all children are measured on one row.
        boolean wraps = widthMode != MeasureSpec.UNSPECIFIED;

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Passing 0 as the used width lets each child measure against the full width offered
            // to this layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int childWidth = child.getMeasuredWidth() + horizontalMargins(child);
            int childHeight = child.getMeasuredHeight() + verticalMargins(child);
            // The lineWidth > 0 test keeps a child on the current row when that row is empty, even
            // if the child alone is too wide, so no row is ever empty. With maxWidth 100 and
            // children 40, 40 and 30 wide, 40+40=80 fits and 80+30 starts a second row.
            if (wraps && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Widest row plus horizontal padding; resolveSize then caps this at an AT_MOST width or
        // replaces it with an EXACTLY width.
        usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        usedHeight += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(usedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content in the view's own coordinates; l and r are in parent
        // coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = margins(child);
            int childWidth = child.getMeasuredWidth() + horizontalMargins(child);
            int childHeight = child.getMeasuredHeight() + verticalMargins(child);
            // Same wrap rule as onMeasure, tested here against an x that already includes the left
            // padding.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot; childWidth includes both margins, so x
            // also advances past the right margin.
            int left = x + (lp == null ? 0 : lp.leftMargin);
            int top = y + (lp == null ? 0 : lp.topMargin);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * Returns null for plain LayoutParams, and callers then count zero margins.
     */
    private static MarginLayoutParams margins(View child) {
        LayoutParams lp = child.getLayoutParams();
        return lp instanceof MarginLayoutParams ? (MarginLayoutParams) lp : null;
    }

    private static int horizontalMargins(View child) {
        MarginLayoutParams lp = margins(child);
        return lp == null ? 0 : lp.leftMargin + lp.rightMargin;
    }

    private static int verticalMargins(View child) {
        MarginLayoutParams lp = margins(child);
        return lp == null ? 0 : lp.topMargin + lp.bottomMargin;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams(LayoutParams), so measureChildWithMargins, which casts to
        // MarginLayoutParams, always gets that type.
        return p instanceof MarginLayoutParams;
    }
}
