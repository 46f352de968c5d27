/*
 * Wraps a Fresco DraweeController and forwards every DraweeController call to it unchanged, so the
 * wrapper can stand wherever Fresco expects a controller. All state lives in the wrapped
 * controller.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.view.MotionEvent;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;

/**
 * The app's name for a Fresco image controller: it wraps the DraweeController a builder made and
 * can be set on any SimpleDraweeView.
 */
public class ImageController implements DraweeController {

    private final DraweeController controller;

    public ImageController(DraweeController controller) {
        this.controller = controller;
    }

    @Override
    public DraweeHierarchy getHierarchy() {
        return controller.getHierarchy();
    }

    @Override
    public void setHierarchy(DraweeHierarchy hierarchy) {
        controller.setHierarchy(hierarchy);
    }

    @Override
    public void onAttach() {
        controller.onAttach();
    }

    @Override
    public void onDetach() {
        controller.onDetach();
    }

    @Override
    public void onViewportVisibilityHint(boolean isVisibleInViewportHint) {
        controller.onViewportVisibilityHint(isVisibleInViewportHint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return controller.onTouchEvent(event);
    }

    @Override
    public Animatable getAnimatable() {
        return controller.getAnimatable();
    }

    @Override
    public void setContentDescription(String contentDescription) {
        controller.setContentDescription(contentDescription);
    }

    @Override
    public String getContentDescription() {
        return controller.getContentDescription();
    }

    @Override
    public boolean isSameImageRequest(DraweeController other) {
        // Unwraps the other controller first, so a wrapper compared with another wrapper, or with
        // a bare controller, compares the wrapped controllers with each other.
        if (other instanceof ImageController) {
            other = ((ImageController) other).controller;
        }
        return controller.isSameImageRequest(other);
    }
}
