/*
 * Binds and releases the three views of a ListMessageEmptyView. bind casts the target and creates
 * a ListMessageEmptyBinder, whose constructor looks up the empty image, empty text and login text
 * by id and stores them in the holder; unbind sets those three fields back to null.
 */
package mobi.albemex.seeu.chat.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class ListMessageEmptyView$$ViewBinder<T extends ListMessageEmptyView> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new ListMessageEmptyBinder(target, finder, source);
  }

  public static class ListMessageEmptyBinder<T extends ListMessageEmptyView> implements Unbinder {
    protected T target;

    protected ListMessageEmptyBinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mIvEmpty = finder.findViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
      target.mTvEmpty = finder.findViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
      target.mTvLogin = finder.findViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Only one unbind is allowed: after it the target reference is null, and a second call
      // throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvEmpty = null;
      target.mTvEmpty = null;
      target.mTvLogin = null;

      this.target = null;
    }
  }
}
