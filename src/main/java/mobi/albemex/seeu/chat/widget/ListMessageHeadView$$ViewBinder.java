/*
 * Binds and releases the two views of a ListMessageHeadView. bind casts the target and creates a
 * ListMessageHeadBinder, whose constructor looks up the search text and the search row by id and
 * stores them in the holder; unbind sets both fields back to null.
 */
package mobi.albemex.seeu.chat.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class ListMessageHeadView$$ViewBinder<T extends ListMessageHeadView> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new ListMessageHeadBinder(target, finder, source);
  }

  public static class ListMessageHeadBinder<T extends ListMessageHeadView> implements Unbinder {
    protected T target;

    protected ListMessageHeadBinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mEdtSearch = finder.findViewAsType(source, R.id.edt_message_search, "field 'mEdtSearch'", TextView.class);
      target.mLLMessageSearch = finder.findViewAsType(source, R.id.ll_message_search, "field 'mLLMessageSearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Only one unbind is allowed; the cleared target makes a second call throw
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEdtSearch = null;
      target.mLLMessageSearch = null;

      this.target = null;
    }
  }
}
