/*
 * Connects each view field of a HomePageIndex to the view with the matching id in the given
 * source, and sends clicks on the filter and record images to the fragment's onClick. bind casts
 * the target and passes it to createBinding. createBinding builds a HomePageBinder, whose
 * constructor does every lookup in one pass. unbind nulls the same fields and detaches both click
 * listeners. Each binder can be unbound only once, because a second unbind throws.
 */
package mobi.albemex.seeu.home.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.ChatMessageView;
import mobi.albemex.seeu.noviceboot.ui.IndexNBView;
import mobi.albemex.seeu.widget.AddressTopView;
import mobi.albemex.seeu.widget.HomeUploadView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class HomePageIndex$$ViewBinder<T extends HomePageIndex> implements ViewBinder {
  @Override public Unbinder bind(final Finder finder, final Object target, Object source) {
    // The cast is unchecked at compile time but erases to the HomePageIndex bound, so a target of
    // any other type fails here with ClassCastException.
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(final Finder finder, final T target, Object source) {
    return new HomePageBinder(target, finder, source);
  }

  public static class HomePageBinder<T extends HomePageIndex> implements Unbinder {
    protected T target;

    /**
     * filterView and recordView are the raw views that received click listeners, kept so unbind
     * can detach those listeners after the typed target fields are nulled.
     */
    private View filterView;

    private View recordView;

    protected HomePageBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.homepageindex_filter, "field 'homepageindexFilter' and method 'onClick'");
      target.homepageindexFilter = (ImageView) finder.castView(view, R.id.homepageindex_filter, "field 'homepageindexFilter'");
      filterView = view;
      // The anonymous listener captures the final target parameter rather than this.target, so it
      // keeps the fragment reachable until unbind removes it. Both listeners call the same
      // target.onClick, which tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The rest of the views are looked up and cast to their type in one call, and they get no
      // listeners.
      target.homepageindexIndicator = finder.findRequiredViewAsType(source, R.id.homepageindex_indicator, "field 'homepageindexIndicator'", MagicIndicator.class);
      target.homepageindexRecordTips = finder.findRequiredViewAsType(source, R.id.homepageindex_record_tips, "field 'homepageindexRecordTips'", ImageView.class);
      view = finder.findRequiredView(source, R.id.homepageindex_record, "field 'homepageindexRecord' and method 'onClick'");
      target.homepageindexRecord = (ImageView) finder.castView(view, R.id.homepageindex_record, "field 'homepageindexRecord'");
      recordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.homepageindexViewpage = finder.findRequiredViewAsType(source, R.id.homepageindex_viewpage, "field 'homepageindexViewpage'", ViewPager.class);
      target.mNBView = finder.findRequiredViewAsType(source, R.id.nb_view, "field 'mNBView'", IndexNBView.class);
      target.mVVMessage = finder.findRequiredViewAsType(source, R.id.message_view, "field 'mVVMessage'", ChatMessageView.class);
      target.vv_upload = finder.findRequiredViewAsType(source, R.id.vv_upload, "field 'vv_upload'", HomeUploadView.class);
      target.homepageindexAddress = finder.findRequiredViewAsType(source, R.id.homepageindex_address, "field 'homepageindexAddress'", LinearLayout.class);
      target.homepageindexLay = finder.findRequiredViewAsType(source, R.id.homepageindex_lay, "field 'homepageindexLay'", RelativeLayout.class);
      target.homepageindexTop = finder.findRequiredViewAsType(source, R.id.homepageindex_top, "field 'homepageindexTop'", LinearLayout.class);
      target.homepageindexAddressContent = finder.findRequiredViewAsType(source, R.id.homepageindex_address_content, "field 'homepageindexAddressContent'", AddressTopView.class);
      target.homepageindexArrow = finder.findRequiredViewAsType(source, R.id.homepageindex_arrow, "field 'homepageindexArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target also serves as the bound flag, so it is null only after a previous unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.homepageindexFilter = null;
      target.homepageindexIndicator = null;
      target.homepageindexRecordTips = null;
      target.homepageindexRecord = null;
      target.homepageindexViewpage = null;
      target.mNBView = null;
      target.mVVMessage = null;
      target.vv_upload = null;
      target.homepageindexAddress = null;
      target.homepageindexLay = null;
      target.homepageindexTop = null;
      target.homepageindexAddressContent = null;
      target.homepageindexArrow = null;

      // Detaching the listeners drops the anonymous objects that hold target, so the views stop
      // referencing the fragment.
      filterView.setOnClickListener(null);
      filterView = null;
      recordView.setOnClickListener(null);
      recordView = null;

      // Cleared last so that a later unbind reaches the IllegalStateException above.
      this.target = null;
    }
  }
}
