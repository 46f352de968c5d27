/*
 * Connects an ARSearchActivity to its layout. The constructor looks up ten views by resource id
 * and stores them in the activity's fields, then routes clicks on three more views to the
 * activity's clickView method. unbind reverses this: it nulls the activity fields, detaches the
 * three click listeners and drops its own references, and it may run only once per binder.
 */
package com.raltalix.argame.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

/**
 * Entry point used by the binding library; each bind call builds a fresh InnerUnbinder, which does
 * every lookup at once in its constructor.
 */
public class ARSearchActivity$$ViewBinder<T extends ARSearchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends ARSearchActivity> implements Unbinder {
    protected T target;

    /**
     * The three view fields keep the clickable views so unbind can still remove their listeners
     * after the activity's own references are gone.
     */
    private View view2131624128;

    private View view2131624129;

    private View view2131624713;

    protected InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // findViewAsType finds the view under source and casts it to the given class; the quoted
      // text names the target field for the library's error message if the view is missing or of
      // the wrong type.
      target.mSearchLoadRel = finder.findViewAsType(source, R.id.activity_searchLoadRel, "field 'mSearchLoadRel'", RelativeLayout.class);
      target.mSearchResultRel = finder.findViewAsType(source, R.id.activity_searchResultRel, "field 'mSearchResultRel'", RelativeLayout.class);
      target.mArSearchImage = finder.findViewAsType(source, R.id.activity_arSearchImage, "field 'mArSearchImage'", ImageView.class);
      target.headRel0 = finder.findViewAsType(source, R.id.item_searchhead_0, "field 'headRel0'", RelativeLayout.class);
      target.headRel1 = finder.findViewAsType(source, R.id.item_searchhead_1, "field 'headRel1'", RelativeLayout.class);
      target.headRel2 = finder.findViewAsType(source, R.id.item_searchhead_2, "field 'headRel2'", RelativeLayout.class);
      target.headRel3 = finder.findViewAsType(source, R.id.item_searchhead_3, "field 'headRel3'", RelativeLayout.class);
      target.headRel4 = finder.findViewAsType(source, R.id.item_searchhead_4, "field 'headRel4'", RelativeLayout.class);
      target.headRel5 = finder.findViewAsType(source, R.id.item_searchhead_5, "field 'headRel5'", RelativeLayout.class);
      target.mBottomText = finder.findViewAsType(source, R.id.activity_arSearch_bottomText, "field 'mBottomText'", TextView.class);
      // Clickable views are looked up only as plain View, since clickView accepts any View and
      // branches on its id.
      view2131624713 = finder.findView(source, R.id.item_finish_rel, "method 'clickView'");
      view2131624713.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
      view2131624128 = finder.findView(source, R.id.activity_arSearch_againBtn, "method 'clickView'");
      view2131624128.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
      view2131624129 = finder.findView(source, R.id.activity_arSearch_goHomeBtn, "method 'clickView'");
      view2131624129.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    }

    /**
     * Must be called at most once; target doubles as the bound flag, so a second call finds it
     * null and throws.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSearchLoadRel = null;
      target.mSearchResultRel = null;
      target.mArSearchImage = null;
      target.headRel0 = null;
      target.headRel1 = null;
      target.headRel2 = null;
      target.headRel3 = null;
      target.headRel4 = null;
      target.headRel5 = null;
      target.mBottomText = null;

      view2131624713.setOnClickListener(null);
      view2131624713 = null;
      view2131624128.setOnClickListener(null);
      view2131624128 = null;
      view2131624129.setOnClickListener(null);
      view2131624129 = null;

      // Clearing target last marks this binder as spent for the check at the top.
      this.target = null;
    }
  }
}
