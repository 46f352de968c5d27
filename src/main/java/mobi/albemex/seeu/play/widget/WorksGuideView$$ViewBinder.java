/*
 * Fills and clears the six guide image fields of a WorksGuideView. bind hands the target to
 * createUnbinder; the unbinder constructor does every lookup under source at once, and unbind
 * nulls the six fields and then its own target, so it can run only once before throwing.
 */
package mobi.albemex.seeu.play.widget;

import android.widget.ImageView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class WorksGuideView$$ViewBinder<T extends WorksGuideView> implements ViewBinder {
    @Override
    public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new WorksGuideView$$ViewBinder.WorksGuideViewUnbinder<>(target, finder, source);
    }

    public static class WorksGuideViewUnbinder<T extends WorksGuideView> implements Unbinder {
        protected T target;

        protected WorksGuideViewUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            // Ids and fields pair one to one; a new guide image needs a line here and a matching
            // null in unbind, or its field keeps the view after unbind.
            target.mIVGuideShare = finder.findViewAsType(source, R.id.iv_guide_share, "field 'mIVGuideShare'", ImageView.class);
            target.mIVGuideComment = finder.findViewAsType(source, R.id.iv_guide_comment, "field 'mIVGuideComment'", ImageView.class);
            target.mIVGuideLike = finder.findViewAsType(source, R.id.iv_guide_like, "field 'mIVGuideLike'", ImageView.class);
            target.mIVGuideLocation = finder.findViewAsType(source, R.id.iv_guide_location, "field 'mIVGuideLocation'", ImageView.class);
            target.mIVGuideTopic = finder.findViewAsType(source, R.id.iv_guide_topic, "field 'mIVGuideTopic'", ImageView.class);
            target.mIVGuideFollow = finder.findViewAsType(source, R.id.iv_guide_follow, "field 'mIVGuideFollow'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mIVGuideShare = null;
            target.mIVGuideComment = null;
            target.mIVGuideLike = null;
            target.mIVGuideLocation = null;
            target.mIVGuideTopic = null;
            target.mIVGuideFollow = null;

            // Nulling target last is what lets the null check above catch a repeated call.
            this.target = null;
        }
    }
}
