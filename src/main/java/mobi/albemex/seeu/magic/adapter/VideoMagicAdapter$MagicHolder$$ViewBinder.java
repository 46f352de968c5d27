/*
 * Connects a VideoMagicAdapter.MagicHolder to its item layout. Binding builds a HolderBinder that
 * looks up six views by resource id in the given source and stores them in the holder's fields,
 * passing each field's class where one is given. The HolderBinder keeps the holder so that unbind
 * can null the same six fields. A second unbind finds target null and throws
 * IllegalStateException.
 */
package mobi.albemex.seeu.magic.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.magic.view.CornerView;

import unnamed.Finder;
import unnamed.ViewBinder;

public class VideoMagicAdapter$MagicHolder$$ViewBinder<T extends VideoMagicAdapter.MagicHolder> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // bind takes an untyped target and narrows it to T without a check before delegating.
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new HolderBinder<T>(target, finder, source);
  }

  public static class HolderBinder<T extends VideoMagicAdapter.MagicHolder> implements Unbinder {
    protected T target;

    protected HolderBinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.ivMagicType = finder.findRequiredViewAsType(source, R.id.iv_magic_play_type, "field 'ivMagicType'", SimpleDraweeView.class);
      target.tvMagicType = finder.findRequiredViewAsType(source, R.id.tv_magic_play_type, "field 'tvMagicType'", TextView.class);
      target.container = finder.findRequiredViewAsType(source, R.id.container_magic_type, "field 'container'", FrameLayout.class);
      target.ivMask = finder.findRequiredViewAsType(source, R.id.mask_magic_effect_editing, "field 'ivMask'", ImageView.class);
      // viewStroke is declared as a plain View, so this is the one lookup with no class argument.
      target.viewStroke = finder.findRequiredView(source, R.id.view_stroke, "field 'viewStroke'");
      target.mCorner = finder.findRequiredViewAsType(source, R.id.corner, "field 'mCorner'", CornerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivMagicType = null;
      target.tvMagicType = null;
      target.container = null;
      target.ivMask = null;
      target.viewStroke = null;
      target.mCorner = null;

      // Clearing target makes each binder usable for a single unbind.
      this.target = null;
    }
  }
}
