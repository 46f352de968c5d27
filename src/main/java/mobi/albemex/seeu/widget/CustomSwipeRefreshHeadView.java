/*
 * Refresh header for CustomSwipeRefreshLayout that plays the frame animation set as the background
 * of an inflated image. Each state change starts the animation if it is not already running. The
 * exception is a change away from the state whose value is 3, which stops it.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.albemex.seeu.R;

public class CustomSwipeRefreshHeadView extends LinearLayout implements CustomSwipeRefreshLayout.Listener{

    AnimationDrawable frameAnimation;
    Context context;
    public CustomSwipeRefreshHeadView(Context context) {
        super(context);
        init(context);
    }
    public void init(Context context){
        this.context = context;
        ImageView logoImage = (ImageView)LayoutInflater.from(context).inflate(R.layout.refresh_head_image,this)
                .findViewById(R.id.refresh_gead_image);
        // The image's background in the layout must be an AnimationDrawable, or this cast throws.
        frameAnimation = (AnimationDrawable)logoImage.getBackground();
    }
    @Override
    public void onStateChanged(CustomSwipeRefreshLayout.State oldState, CustomSwipeRefreshLayout.State newState) {
       int oldValue = oldState.getValue();
        // Notifications where the old and new values are equal are ignored, so repeated reports of
        // one state leave the animation as it is.
        if(oldValue!=newState.getValue()) {
            if (oldValue==3){
                frameAnimation.stop();
            }else {
                if(!frameAnimation.isRunning()) {
                    frameAnimation.start();
                }
            }
        }
    }
}
