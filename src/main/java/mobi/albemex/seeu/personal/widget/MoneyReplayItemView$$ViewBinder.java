/*
 * Binds MoneyReplayItemView's two TextView fields, mTVDiamond and mTVGold, through a ViewFinder
 * and returns an Unbinder that clears them. bind casts the target and delegates to createBinding,
 * whose binding constructor looks both views up by id.
 */
package mobi.albemex.seeu.personal.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MoneyReplayItemView$$ViewBinder<T extends MoneyReplayItemView> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // The cast throws ClassCastException when target is not a MoneyReplayItemView.
        return createBinding(finder, (T) (MoneyReplayItemView) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new MoneyReplayItemViewBinding<>(target, finder, source);
    }

    public static class MoneyReplayItemViewBinding<T extends MoneyReplayItemView> implements Unbinder {
        protected T target;

        protected MoneyReplayItemViewBinding(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.mTVDiamond = finder.findRequiredViewAsType(source, R.id.tv_item_diamond, "field 'mTVDiamond'", TextView.class);
            target.mTVGold = finder.findRequiredViewAsType(source, R.id.tv_item_gold, "field 'mTVGold'", TextView.class);
        }

        @Override
        public void unbind() {
            // Because target is nulled at the end of unbind, calling it a second time throws here.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.mTVDiamond = null;
            this.target.mTVGold = null;
            this.target = null;
        }
    }
}
