/*
 * Builds heart images for a RelativeLayout container. Every constructor calls init, which creates
 * the drawable provider, a square layout-params object pinned to bottom-center, and two distance
 * bounds. getDefaultImage then makes an ImageView from those parts: a heart drawable picked at
 * random, centered inside its bounds, using that shared params object.
 */
package tv.privonex.base.view.floating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import unnamed.DisplayUtils;
import unnamed.HeartDrawableProvider;

public class FloatingHeartView extends RelativeLayout {

    private int minDistance;
    private int maxDistance;
    private Random random = new Random();
    private HeartDrawableProvider heartDrawables;
    /**
     * One instance is handed to every ImageView that getDefaultImage creates, so changing it after
     * init changes all of them.
     */
    private RelativeLayout.LayoutParams heartLayoutParams;
    private int heartSize; //心型大小

    public FloatingHeartView(Context context) {
        super(context);
        init(context);
    }

    public FloatingHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatingHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        heartDrawables = new HeartDrawableProvider(context);
        heartSize = DisplayUtils.dp2px(context, 35);
        heartLayoutParams = new RelativeLayout.LayoutParams(heartSize, heartSize);
        heartLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        heartLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        // Both bounds use the same dp2px conversion as heartSize, from 210 and 200 dp.
        maxDistance = DisplayUtils.dp2px(context, 210);
        minDistance = DisplayUtils.dp2px(context, 200);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private Drawable getHeartDrawable() {
        // nextInt(7) returns 0 to 6 inclusive, so the provider must accept each of those seven
        // indices.
        return heartDrawables.getDrawable(random.nextInt(7));
    }

    private ImageView getDefaultImage() {
        ImageView imgview = new ImageView(getContext());
        imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgview.setImageDrawable(getHeartDrawable());
        imgview.setLayoutParams(heartLayoutParams);
        return imgview;
    }

}
