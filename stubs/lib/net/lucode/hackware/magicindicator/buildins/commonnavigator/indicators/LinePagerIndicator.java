// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), not the real
// library: a simple tab strip (titles in a horizontal scroll view, an indicator line under the
// selected title) that follows a ViewPager.
// A line at the bottom of the strip under the selected title, sliding between titles as the
// pager scrolls. Mode 0 spans the whole title, mode 2 is a fixed lineWidth centred under it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the first colour is kept, as a fixed paint colour; MagicIndicator's LinePagerIndicator
 * blends between the listed colours as the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private static final int MODE_MATCH_EDGE = 0;
    private static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<Rect> positions = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private float lineHeight;
    private float yOffset;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    public void onPositionDataProvide(List<Rect> positions) {
        this.positions = positions;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty() || position < 0 || position >= positions.size()) {
            return;
        }
        Rect current = positions.get(position);
        Rect next = positions.get(Math.min(position + 1, positions.size() - 1));
        float left = lerp(lineLeft(current), lineLeft(next), positionOffset);
        float right = lerp(lineRight(current), lineRight(next), positionOffset);
        float bottom = getHeight() - yOffset;
        line.set(left, bottom - lineHeight, right, bottom);
        // The corner radius here is always half the line height, so the ends are always rounded;
        // the library uses its own round radius, which is 0 unless set.
        canvas.drawRoundRect(line, lineHeight / 2, lineHeight / 2, paint);
    }

    private float lineLeft(Rect title) {
        switch (mode) {
            case MODE_EXACTLY:
                return title.centerX() - lineWidth / 2;
            // Any mode other than 2, including the library's wrap-content mode 1, spans the whole
            // title here.
            default:
                return title.left;
        }
    }

    private float lineRight(Rect title) {
        switch (mode) {
            case MODE_EXACTLY:
                return title.centerX() + lineWidth / 2;
            default:
                return title.right;
        }
    }

    private static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }
}
