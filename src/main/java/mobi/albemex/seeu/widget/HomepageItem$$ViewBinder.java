/*
 * Connects the view fields of a HomepageItem to the views of its layout and later disconnects
 * them. bind passes the target to createUnbinder. The BoundHolder it returns looks up each field's
 * view by resource id through the ViewFinder in its constructor, and keeps the target so unbind
 * can null the same fields afterwards. Each holder can be unbound once: unbind clears the fields
 * and its own reference, and a second call throws.
 */
package mobi.albemex.seeu.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

/**
 * The type parameter lets a subclass of HomepageItem reuse this binder; bind treats any target it
 * is given as T.
 */
public class HomepageItem$$ViewBinder<T extends HomepageItem> implements ViewBinder {
  @Override
  public Unbinder bind(final ViewFinder finder, Object target, Object source) {
    // The cast is unchecked, so target must really be a HomepageItem for the field writes in
    // BoundHolder to work.
    return createUnbinder(finder, (T) target, source);
  }

  /**
   * Public and separate from bind, so a subclass can override it to return its own Unbinder for
   * the same target.
   */
  public Unbinder createUnbinder(final ViewFinder finder, final T target, Object source) {
    return new BoundHolder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; every view lookup happens in its constructor and
   * every field clear in unbind.
   */
  public static class BoundHolder<T extends HomepageItem> implements Unbinder {
    /**
     * Non-null from construction until unbind runs; null means the bindings are already cleared.
     */
    protected T target;
    /**
     * source is passed unchanged to every lookup as the thing the ViewFinder searches; the quoted
     * third argument of each call names the field being filled.
     */
    protected BoundHolder(final T target, final ViewFinder finder, Object source) {
      this.target = target;
      // Typed lookups pass the expected view class as well, so the result can be assigned to the
      // field without a cast.
      target.homepageItemLin1LeftTopImg = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_left_top_img, "field 'homepageItemLin1LeftTopImg'", SimpleDraweeView.class);
      target.homepageItemLin1LeftTop = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_left_top, "field 'homepageItemLin1LeftTop'", RelativeLayout.class);
      // The four divider fields are declared as plain View, so they use the untyped
      // findRequiredView instead of findRequiredViewAsType.
      target.homepageItemLin1V1 = finder.findRequiredView(source, R.id.homepage_item_lin1_v1, "field 'homepageItemLin1V1'");
      target.homepageItemLin1LeftBottomImg = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_left_bottom_img, "field 'homepageItemLin1LeftBottomImg'", SimpleDraweeView.class);
      target.homepageItemLin1LeftBottom = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_left_bottom, "field 'homepageItemLin1LeftBottom'", RelativeLayout.class);
      target.homepageItemLin1Left = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_left, "field 'homepageItemLin1Left'", LinearLayout.class);
      target.homepageItemLin1V2 = finder.findRequiredView(source, R.id.homepage_item_lin1_v2, "field 'homepageItemLin1V2'");
      target.homepageItemLin1CenterImg = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_center_img, "field 'homepageItemLin1CenterImg'", SimpleDraweeView.class);
      target.homepageItemLin1Center = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_center, "field 'homepageItemLin1Center'", RelativeLayout.class);
      target.homepageItemLin1V3 = finder.findRequiredView(source, R.id.homepage_item_lin1_v3, "field 'homepageItemLin1V3'");
      target.homepageItemLin1RightTopImg = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_right_top_img, "field 'homepageItemLin1RightTopImg'", SimpleDraweeView.class);
      target.homepageItemLin1RightTop = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_right_top, "field 'homepageItemLin1RightTop'", RelativeLayout.class);
      target.homepageItemLin1V4 = finder.findRequiredView(source, R.id.homepage_item_lin1_v4, "field 'homepageItemLin1V4'");
      target.homepageItemLin1RightBottomImg = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_right_bottom_img, "field 'homepageItemLin1RightBottomImg'", SimpleDraweeView.class);
      target.homepageItemLin1RightBottom = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_right_bottom, "field 'homepageItemLin1RightBottom'", RelativeLayout.class);
      target.homepageItemLin1Right = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_right, "field 'homepageItemLin1Right'", LinearLayout.class);
      target.homepageItemLin1 = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1, "field 'homepageItemLin1'", LinearLayout.class);
      target.homepageItemLin1LeftTopText = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_left_top_text, "field 'homepageItemLin1LeftTopText'", TextView.class);
      target.homepageItemLin1LeftTopFolding = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_left_top_folding, "field 'homepageItemLin1LeftTopFolding'", ImageView.class);
      target.homepageItemLin1LeftBottomText = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_left_bottom_text, "field 'homepageItemLin1LeftBottomText'", TextView.class);
      target.homepageItemLin1LeftBottomFolding = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_left_bottom_folding, "field 'homepageItemLin1LeftBottomFolding'", ImageView.class);
      target.homepageItemLin1CenterText = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_center_text, "field 'homepageItemLin1CenterText'", TextView.class);
      target.homepageItemLin1CenterFolding = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_center_folding, "field 'homepageItemLin1CenterFolding'", ImageView.class);
      target.homepageItemLin1RightTopText = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_right_top_text, "field 'homepageItemLin1RightTopText'", TextView.class);
      target.homepageItemLin1RightTopFolding = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_right_top_folding, "field 'homepageItemLin1RightTopFolding'", ImageView.class);
      target.homepageItemLin1RightBottomText = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_right_bottom_text, "field 'homepageItemLin1RightBottomText'", TextView.class);
      target.homepageItemLin1RightBottomFolding = finder.findRequiredViewAsType(source, R.id.homepage_item_lin1_right_bottom_folding, "field 'homepageItemLin1RightBottomFolding'", ImageView.class);
    }

    @Override
    public void unbind() {
      // This guard is what makes a second unbind fail, because target is set to null at the end of
      // the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Nulls the same 27 fields the constructor filled, in the same order, so the target no
      // longer keeps those views reachable.
      target.homepageItemLin1LeftTopImg = null;
      target.homepageItemLin1LeftTop = null;
      target.homepageItemLin1V1 = null;
      target.homepageItemLin1LeftBottomImg = null;
      target.homepageItemLin1LeftBottom = null;
      target.homepageItemLin1Left = null;
      target.homepageItemLin1V2 = null;
      target.homepageItemLin1CenterImg = null;
      target.homepageItemLin1Center = null;
      target.homepageItemLin1V3 = null;
      target.homepageItemLin1RightTopImg = null;
      target.homepageItemLin1RightTop = null;
      target.homepageItemLin1V4 = null;
      target.homepageItemLin1RightBottomImg = null;
      target.homepageItemLin1RightBottom = null;
      target.homepageItemLin1Right = null;
      target.homepageItemLin1 = null;
      target.homepageItemLin1LeftTopText = null;
      target.homepageItemLin1LeftTopFolding = null;
      target.homepageItemLin1LeftBottomText = null;
      target.homepageItemLin1LeftBottomFolding = null;
      target.homepageItemLin1CenterText = null;
      target.homepageItemLin1CenterFolding = null;
      target.homepageItemLin1RightTopText = null;
      target.homepageItemLin1RightTopFolding = null;
      target.homepageItemLin1RightBottomText = null;
      target.homepageItemLin1RightBottomFolding = null;

      // Dropping the reference releases the HomepageItem from this holder and arms the guard at
      // the top of unbind.
      this.target = null;
    }
  }
}
