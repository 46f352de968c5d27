/*
 * Binds the five row views of a BlackListitem. bind casts the target and passes it to
 * createUnbinder, whose UnbinderImpl looks up each view by id in source and stores it in the
 * holder's package-visible fields. unbind later nulls those same fields and the stored target, so
 * a second unbind throws.
 */
package mobi.albemex.seeu.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class BlackListitem$$ViewBinder<T extends BlackListitem> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new UnbinderImpl<>(target, finder, source);
  }

  static public class UnbinderImpl<T extends BlackListitem> implements Unbinder {
    protected T target;

    protected UnbinderImpl(T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each lookup gets the field name as its description and the class the view is cast to. All
      // lookups run in the constructor, so the holder's fields are filled as soon as the unbinder
      // exists.
      target.messageItemImage = finder.findRequiredViewAsType(source, R.id.message_item_image, "field 'messageItemImage'", HeadView.class);
      target.messageItemNickname = finder.findRequiredViewAsType(source, R.id.message_item_nickname, "field 'messageItemNickname'", TextView.class);
      target.messageItemSignature = finder.findRequiredViewAsType(source, R.id.message_item_signature, "field 'messageItemSignature'", TextView.class);
      target.tv_remove = finder.findRequiredViewAsType(source, R.id.tv_remove, "field 'tv_remove'", TextView.class);
      target.messageItemLay = finder.findRequiredViewAsType(source, R.id.message_item_lay, "field 'messageItemLay'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The stored target doubles as the bound flag. It is null only after an earlier unbind, so a
      // repeat call throws here instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.messageItemImage = null;
      target.messageItemNickname = null;
      target.messageItemSignature = null;
      target.tv_remove = null;
      target.messageItemLay = null;

      this.target = null;
    }
  }
}
