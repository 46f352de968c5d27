/*
 * Binds EditFragment's view fields and click handlers to the views of a source, and later undoes
 * the binding. bind casts the target and hands it to createBinding, which builds a Binding. The
 * Binding constructor looks up each view by resource id and stores the typed view in the matching
 * fragment field. For each clickable view it also keeps the view in a private field and attaches a
 * listener whose doClick calls one fragment method. unbind clears every fragment field, detaches
 * the listeners and drops the target, so it may run only once per Binding.
 */
package mobi.albemex.seeu.recorder.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.DebouncedClickListener;
import unnamed.TargetBinder;
import unnamed.ViewFinder;

/**
 * Type parameter T lets createBinding and Binding work with EditFragment or any subclass of it.
 */
public class EditFragment$$ViewBinder<T extends EditFragment> implements TargetBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // The cast to EditFragment happens before any view lookup, so a target of another type fails
    // with ClassCastException and no field is touched.
    return createBinding(finder, (T) (EditFragment) target, source);
  }

  public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
    // The returned Binding is the only handle that can later clear the fields and listeners, so
    // the caller must keep it until unbind.
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the target and only those views that were given a click listener, which are exactly the
   * views unbind must detach.
   */
  public static class Binding<T extends EditFragment> implements Unbinder {
    protected T target;

    /**
     * This field and the eight below each keep one view that received a listener; views that only
     * fill a fragment field, such as editText, need no entry here.
     */
    private View viewBack;

    private View viewMoney;

    private View viewBgMusic;

    private View viewSecurity;

    private View viewPriceSave;

    private View viewTitleOk;

    private View viewTitleBack;

    private View viewAddText;

    private View viewSave;

    /**
     * Views are resolved in a fixed order, and the description string passed to each lookup names
     * the field and method the view serves.
     */
    protected Binding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.editLay = finder.findViewAsType(source, R.id.edit_layout, "field 'editLay'", RelativeLayout.class);
      target.editTitleLay = finder.findViewAsType(source, R.id.edit_title_layout, "field 'editTitleLay'", LinearLayout.class);
      target.textListview = finder.findViewAsType(source, R.id.text_listview, "field 'textListview'", LinearLayout.class);
      target.editListTitleLay = finder.findViewAsType(source, R.id.edit_list_title_lay, "field 'editListTitleLay'", RelativeLayout.class);
      target.addContentLay = finder.findViewAsType(source, R.id.add_content_lay, "field 'addContentLay'", RelativeLayout.class);
      target.editText = finder.findViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
      target.selectPrice = finder.findViewAsType(source, R.id.selectPrice, "field 'selectPrice'", ImageView.class);
      target.btnPublish = finder.findViewAsType(source, R.id.btn_publish, "field 'btnPublish'", ImageView.class);
      // findView returns a plain View that is reused three ways: castView types it for the
      // fragment field, it is saved in a Binding field, and it receives the click listener.
      View view;
      view = finder.findView(source, R.id.top_edit_set_back, "field 'top_edit_set_back' and method 'back'");
      target.top_edit_set_back = (ImageView) finder.castView(view, R.id.top_edit_set_back, "field 'top_edit_set_back'");
      viewBack = view;
      // The listener captures the final constructor parameter rather than this.target, so only
      // removing the listener in unbind stops clicks reaching the fragment.
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void doClick(View v) {
          target.back();
        }
      });
      view = finder.findView(source, R.id.top_edit_set_money, "field 'top_edit_set_money' and method 'selectPrice'");
      target.top_edit_set_money = (ImageView) finder.castView(view, R.id.top_edit_set_money, "field 'top_edit_set_money'");
      viewMoney = view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void doClick(View v) {
          target.selectPrice();
        }
      });
      view = finder.findView(source, R.id.top_edit_set_bgmusic, "field 'top_edit_set_bgmusic' and method 'popbgMusic'");
      target.top_edit_set_bgmusic = (ImageView) finder.castView(view, R.id.top_edit_set_bgmusic, "field 'top_edit_set_bgmusic'");
      viewBgMusic = view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void doClick(View v) {
          target.popbgMusic();
        }
      });
      view = finder.findView(source, R.id.top_set_security, "field 'top_set_security' and method 'popSetingSecurityUi'");
      target.top_set_security = (ImageView) finder.castView(view, R.id.top_set_security, "field 'top_set_security'");
      viewSecurity = view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void doClick(View v) {
          target.popSetingSecurityUi();
        }
      });
      target.textCountHintPre = finder.findViewAsType(source, R.id.textCountHintPre, "field 'textCountHintPre'", TextView.class);
      target.textCountHintMiddle = finder.findViewAsType(source, R.id.textCountHintMiddle, "field 'textCountHintMiddle'", TextView.class);
      target.textCountHintEnd = finder.findViewAsType(source, R.id.textCountHintEnd, "field 'textCountHintEnd'", TextView.class);
      target.mRLSave = finder.findViewAsType(source, R.id.rl_save, "field 'mRLSave'", RelativeLayout.class);
      target.edit_setting_security_public = finder.findViewAsType(source, R.id.edit_setting_security_public, "field 'edit_setting_security_public'", TextView.class);
      target.edit_setting_security_friend = finder.findViewAsType(source, R.id.edit_setting_security_friend, "field 'edit_setting_security_friend'", TextView.class);
      target.edit_setting_security_private = finder.findViewAsType(source, R.id.edit_setting_security_private, "field 'edit_setting_security_private'", TextView.class);
      target.edit_setting_edit_publish_imageview = finder.findViewAsType(source, R.id.edit_setting_edit_publish_imageview, "field 'edit_setting_edit_publish_imageview'", ImageView.class);
      target.mainLay = finder.findViewAsType(source, R.id.mainLay, "field 'mainLay'", RelativeLayout.class);
      target.editPriceLayout = finder.findViewAsType(source, R.id.edit_price_layout, "field 'editPriceLayout'", RelativeLayout.class);
      target.priceEdit = finder.findViewAsType(source, R.id.priceEdit, "field 'priceEdit'", EditText.class);
      target.priceRang = finder.findViewAsType(source, R.id.price_rang, "field 'priceRang'", TextView.class);
      target.minusPrice = finder.findViewAsType(source, R.id.minusPrice, "field 'minusPrice'", ImageView.class);
      target.addPrice = finder.findViewAsType(source, R.id.addPrice, "field 'addPrice'", ImageView.class);
      view = finder.findView(source, R.id.price_save, "field 'priceSave' and method 'savePrice'");
      target.priceSave = (Button) finder.castView(view, R.id.price_save, "field 'priceSave'");
      viewPriceSave = view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void doClick(View v) {
          target.savePrice();
        }
      });
      target.edit_setting_security_parent_layout = finder.findViewAsType(source, R.id.edit_setting_security_parent_layout, "field 'edit_setting_security_parent_layout'", LinearLayout.class);
      // The title confirm and title back views both call success(); neither has a fragment field,
      // so only the listener view is kept.
      view = finder.findView(source, R.id.edit_list_title_ok, "method 'success'");
      viewTitleOk = view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void doClick(View v) {
          target.success();
        }
      });
      view = finder.findView(source, R.id.edit_list_title_back, "method 'success'");
      viewTitleBack = view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void doClick(View v) {
          target.success();
        }
      });
      view = finder.findView(source, R.id.add_text, "method 'addText'");
      viewAddText = view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void doClick(View v) {
          target.addText();
        }
      });
      // The save view calls cache(), which writes the work to the album and stores a draft.
      view = finder.findView(source, R.id.save, "method 'cache'");
      viewSave = view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void doClick(View v) {
          target.cache();
        }
      });
    }

    @Override
    public void unbind() {
      // A null target can only mean unbind has already run, because the constructor always sets
      // it; a second call throws here.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every fragment field assigned in the constructor is nulled here, 28 in all, so the
      // fragment keeps no view after unbind.
      target.editLay = null;
      target.editTitleLay = null;
      target.textListview = null;
      target.editListTitleLay = null;
      target.addContentLay = null;
      target.editText = null;
      target.selectPrice = null;
      target.btnPublish = null;
      target.top_edit_set_back = null;
      target.top_edit_set_money = null;
      target.top_edit_set_bgmusic = null;
      target.top_set_security = null;
      target.textCountHintPre = null;
      target.textCountHintMiddle = null;
      target.textCountHintEnd = null;
      target.mRLSave = null;
      target.edit_setting_security_public = null;
      target.edit_setting_security_friend = null;
      target.edit_setting_security_private = null;
      target.edit_setting_edit_publish_imageview = null;
      target.mainLay = null;
      target.editPriceLayout = null;
      target.priceEdit = null;
      target.priceRang = null;
      target.minusPrice = null;
      target.addPrice = null;
      target.priceSave = null;
      target.edit_setting_security_parent_layout = null;

      // Each listener holds the target, so clearing them before dropping the view references ends
      // the views' hold on the fragment.
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewMoney.setOnClickListener(null);
      viewMoney = null;
      viewBgMusic.setOnClickListener(null);
      viewBgMusic = null;
      viewSecurity.setOnClickListener(null);
      viewSecurity = null;
      viewPriceSave.setOnClickListener(null);
      viewPriceSave = null;
      viewTitleOk.setOnClickListener(null);
      viewTitleOk = null;
      viewTitleBack.setOnClickListener(null);
      viewTitleBack = null;
      viewAddText.setOnClickListener(null);
      viewAddText = null;
      viewSave.setOnClickListener(null);
      viewSave = null;

      // Clearing target last is what makes the check at the top reject any later call.
      this.target = null;
    }
  }
}
