/*
 * Binds a RecorderFilterPopwindow to its layout. bind casts the target and builds a Binding, which
 * looks up the list and title views by id, stores them in the popup's fields, and wires the cancel
 * and confirm buttons to target.onClick. unbind reverses this: it clears those fields, removes
 * both click listeners and drops the target.
 */
package mobi.albemex.seeu.recorder.newrecord.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RecorderFilterPopwindow$$ViewBinder<T extends RecorderFilterPopwindow>
		implements ViewBinder {

	@Override
	public Unbinder bind(final ViewFinder finder, Object target,
			Object source) {
		return createBinding(finder, (T) target, source);
	}

	public Unbinder createBinding(final ViewFinder finder,
			final T target, Object source) {
		return new Binding<T>(target, finder, source);
	}

	public static class Binding<T extends RecorderFilterPopwindow>
			implements Unbinder {
		protected T target;

		private View sureView;
		private View cancelView;

		/**
		 * The view lookups run in the constructor, so the popup's fields are filled before the
		 * constructor returns.
		 */
		protected Binding(final T target, ViewFinder finder, Object source) {
			this.target = target;

			View view;
			view = finder.findView(source, R.id.pop_recordvideo_bottom_recylerview,
					"field 'recylerView'", RecyclerView.class);
			target.recylerView = (RecyclerView) view;
			view = finder.findView(source, R.id.pop_recordvideo_bottom_title,
					"field 'titleText'", TextView.class);
			target.titleText = (TextView) view;
			view = finder.findView(source, R.id.pop_recordvideo_bottom_cancel,
					"method 'onClick'");
			cancelView = (View) view;
			view.setOnClickListener(new ClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findView(source, R.id.pop_recordvideo_bottom_sure,
					"method 'onClick'");
			sureView = (View) view;
			view.setOnClickListener(new ClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
		}

		@Override
		public void unbind() {
			T target = this.target;
			// target is nulled at the end of unbind, so a second call throws.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.recylerView = null;
			target.titleText = null;

			// Removing the listeners drops the anonymous classes that hold the popup, so the
			// buttons no longer reach it.
			cancelView.setOnClickListener(null);
			cancelView = null;
			sureView.setOnClickListener(null);
			sureView = null;

			this.target = null;
		}
	}
}
