/*
 * Binds the two score views of an ARGameScoreView to their layout ids and clears them again. bind
 * casts the target and hands off to createUnbinder. The unbinder does both lookups in its
 * constructor and holds the target until unbind is called.
 */
package mobi.albemex.seeu.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ARGameScoreView$$ViewBinder<T extends ARGameScoreView> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new ARGameScoreViewUnbinder<>(target, finder, source);
    }

    public static class ARGameScoreViewUnbinder<T extends ARGameScoreView> implements Unbinder {
        protected T target;

        protected ARGameScoreViewUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.mTVScore = finder.findViewAsType(source, R.id.tv_ar_score, "field 'mTVScore'", TextView.class);
            target.mIVScore = finder.findViewAsType(source, R.id.iv_ar_score, "field 'mIVScore'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeat unbind finds target already null and throws, so each unbinder can be
            // cleared only once. The target field is nulled before the view fields, so any later
            // call trips this check.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;
            target.mTVScore = null;
            target.mIVScore = null;
        }
    }
}
