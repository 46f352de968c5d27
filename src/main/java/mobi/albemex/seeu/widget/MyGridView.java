/*
 * A GridView that measures itself tall enough to show all its rows, so it takes its full content
 * height instead of scrolling within itself.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重写onMeasure方法，给MeasureSpec.AT_MOST 一个支持动态高度的模式
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode; AT_MOST with that bound lets the grid take as much height as its
        // rows need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
