/*
 * Binds the avatar and progress bar of a FlikerProgressBarItem: bind casts the target and creates
 * a binding that looks both views up by id and stores them, and unbind clears both fields and then
 * the target.
 */
package mobi.albemex.seeu.widget;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.util.FlikerProgressBar;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class FlikerProgressBarItem$$ViewBinder<T extends FlikerProgressBarItem> implements ViewBinder {

	@Override
	public Unbinder bind(ViewFinder finder, Object target, Object source) {
		return createUnbinder(finder, (T) target, source);
	}

	public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
		return new FlikerProgressBarItemBinding<T>(target, finder, source);
	}


	public static class FlikerProgressBarItemBinding<T extends FlikerProgressBarItem> implements Unbinder {
		protected T target;

		protected FlikerProgressBarItemBinding(T target, ViewFinder finder, Object source) {
			// Holding the target is what lets unbind reach the item later.
			this.target = target;

			target.flikerbarImage = finder.findRequiredViewAsType(source, R.id.flikerbar_image, "field 'flikerbarImage'", SimpleDraweeView.class);
			target.flikerbar = finder.findRequiredViewAsType(source, R.id.flikerbar, "field 'flikerbar'", FlikerProgressBar.class);
		}

		@Override public void unbind() {
			T target = this.target;
			// Throws on a second unbind, because the stored target is already null.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.flikerbarImage = null;
			target.flikerbar = null;

			this.target = null;
		}
	}
}
