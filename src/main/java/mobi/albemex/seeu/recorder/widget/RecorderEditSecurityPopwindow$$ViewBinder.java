/*
 * Binds the only field of the visibility popup, the LinearLayout that holds its options, by id
 * from a source. There are no click listeners, so the unbinder keeps only the target; unbind
 * clears the field, then the target, so a second call throws.
 */
package mobi.albemex.seeu.recorder.widget;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class RecorderEditSecurityPopwindow$$ViewBinder<T extends RecorderEditSecurityPopwindow> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new SpeedPopwindowUnbinder<>(target, finder, source);
    }

    public static class SpeedPopwindowUnbinder<T extends RecorderEditSecurityPopwindow> implements Unbinder {
        protected T target;

        protected SpeedPopwindowUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;
            // The one lookup happens in the constructor, before initView adds options to this
            // layout.
            target.mLLParentSpeed = finder.findViewAsType(source, R.id.ll_speed_parent, "field 'mLLParentSpeed'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.mLLParentSpeed = null;
            this.target = null;
        }
    }
}
