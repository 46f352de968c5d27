/*
 * Binds the blacklist activity's only recycler view to its mVVBlack field and clears it again on
 * unbind. bind casts the source and passes decorView as the lookup source. The ActivityBinding
 * does the lookup in its constructor.
 */
package mobi.albemex.seeu.personal.ui;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object source, Object decorView) {
        return createBinding(finder, (T) source, decorView);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
      return new ActivityBinding<>(target, finder, source);
    }

    public static class ActivityBinding<T extends BlackListActivity> implements Unbinder {
        protected T target;
        protected ActivityBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            target.mVVBlack = finder.findRequiredViewAsType(source, R.id.vv_recycle, "field 'mVVBlack'", BRecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind a second time throws, because target is already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mVVBlack = null;

            this.target = null;
        }
    }
}
