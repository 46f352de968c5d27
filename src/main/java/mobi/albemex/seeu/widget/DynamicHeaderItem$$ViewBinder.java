/*
 * Binds the avatar image and the name and follow labels of a DynamicHeaderItem: bind casts the
 * target and creates a binding whose constructor looks up the three views by id, and unbind sets
 * the three fields back to null.
 */
package mobi.albemex.seeu.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class DynamicHeaderItem$$ViewBinder<T extends DynamicHeaderItem> implements ViewBinder {

	@Override
	public Unbinder bind(ViewFinder finder, Object target, Object source) {
		return createUnbinder(finder, (T) target, source);
	}

	public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
		return new DynamicHeaderItemBinding<T>(target, finder, source);
	}


	public static class DynamicHeaderItemBinding<T extends DynamicHeaderItem> implements Unbinder {
		/**
		 * The target is kept only so unbind can find the same item later.
		 */
		protected T target;

		protected DynamicHeaderItemBinding(T target, ViewFinder finder, Object source) {
			this.target = target;

			target.dynamicheaderItemImg = finder.findRequiredViewAsType(source, R.id.dynamicheader_item_img, "field 'dynamicheaderItemImg'", SimpleDraweeView.class);
			target.dynamicheaderItemText = finder.findRequiredViewAsType(source, R.id.dynamicheader_item_text, "field 'dynamicheaderItemText'", TextView.class);
			target.dynamicheaderItemFollew = finder.findRequiredViewAsType(source, R.id.dynamicheader_item_follew, "field 'dynamicheaderItemFollew'", TextView.class);
		}

		@Override public void unbind() {
			T target = this.target;
			// Unbinding twice throws, since the first call cleared the stored target.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.dynamicheaderItemImg = null;
			target.dynamicheaderItemText = null;
			target.dynamicheaderItemFollew = null;

			this.target = null;
		}
	}
}
