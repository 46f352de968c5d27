/*
 * Connects a SetActivity to its layout. bind casts the target and builds an ActivityBinding, which
 * fills the activity's settings container and exit text fields and routes exit clicks to its
 * onClick(). unbind later clears the fields and the listener.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ViewBinder {
	@Override
	public Unbinder bind(final ViewFinder finder, final Object target, final Object source) {
		// The cast to T is unchecked, so a target that is not a SetActivity only fails when a
		// field is assigned.
		return createBinding(finder, (T) target, source);
	}

	public Unbinder createBinding(final ViewFinder finder, final T target,
			final Object source) {
		return new ActivityBinding<>(target, finder, source);
	}

	public static class ActivityBinding<T extends SetActivity> implements Unbinder {
		protected T target;

		/**
		 * Kept only so unbind can detach the click listener it set.
		 */
		private View exitView;

		protected ActivityBinding(final T target, final ViewFinder finder, final Object source) {
			this.target = target;

				target.setPersonalsettings = finder.findViewAsType(source, R.id.set_personalsettings, "field 'setPersonalsettings'", LinearLayout.class);
				View view;
			// The exit view is looked up once and then used both for the field and for the click
			// handler.
			view = finder.findView(source, R.id.set_exit, "field 'setExit' and method 'onClick'");
			target.setExit = (TextView) finder.castView(view, R.id.set_exit, "field 'setExit'");
			exitView = view;
			view.setOnClickListener(new ClickListener() {
				@Override
				public void doClick(View v) {
					target.onClick();
				}
			});
		}

		@Override public void unbind() {
			T target = this.target;
			// A null target means unbind already ran, so a second call throws instead of silently
			// doing nothing.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.setPersonalsettings = null;
			target.setExit = null;

			exitView.setOnClickListener(null);
			exitView = null;

			this.target = null;
		}
	}
}
