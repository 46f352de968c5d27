/*
 * Binds the single FrameLayout that NewOtherPersonalActivity uses as its fragment container, and
 * returns a Binding that clears it again on unbind.
 */
package mobi.albemex.seeu.personal.ui;

import android.widget.FrameLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.Finder;
import unnamed.ViewBinder;

public class NewOtherPersonalActivity$$ViewBinder<T extends NewOtherPersonalActivity> implements ViewBinder
{
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /** Simple implementation of {@link Unbinder} that just nulls-out views on {@link #unbind()}. */
    public static class Binding<T extends NewOtherPersonalActivity> implements Unbinder {
        protected T target;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;

            // Looked up in source by id; that same id is the container showFragment replaces into.
            target.otherFrame = finder.findRequiredViewAsType(source, R.id.other_frame, "field 'otherFrame'", FrameLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Throws on a second unbind, since the first one nulls target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.otherFrame = null;

            this.target = null;
        }
    }
}
