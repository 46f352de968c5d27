/*
 * Binds SetItemSelectView's name text and its right-hand ImageView through a ViewFinder and
 * returns an Unbinder that clears them. bind casts the target and delegates to createBinding,
 * whose binding constructor looks up view_add_line_name and view_add_line_right.
 */
package mobi.albemex.seeu.personal.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class SetItemSelectView$$ViewBinder<T extends SetItemSelectView> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // The cast throws ClassCastException when target is not a SetItemSelectView.
        return createBinding(finder, (T) (SetItemSelectView) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new SetItemSelectViewBinding<>(target, finder, source);
    }

    public static class SetItemSelectViewBinding<T extends SetItemSelectView> implements Unbinder {
        protected T target;

        protected SetItemSelectViewBinding(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.mTVLineName = finder.findRequiredViewAsType(source, R.id.view_add_line_name, "field 'mTVLineName'", TextView.class);
            target.mIVSelect = finder.findRequiredViewAsType(source, R.id.view_add_line_right, "field 'mIVSelect'", ImageView.class);
        }

        @Override
        public void unbind() {
            // target is nulled at the end of unbind, so a repeated call throws here instead of
            // clearing the fields again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.mTVLineName = null;
            this.target.mIVSelect = null;
            this.target = null;
        }
    }
}
