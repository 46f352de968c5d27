/*
 * Binds the activity's WebView field from its layout and clears it again. bind returns an unbinder
 * whose constructor looks the view up by id and assigns it. unbind nulls both that field and the
 * unbinder's own target.
 */
package mobi.albemex.seeu.personal.ui;

import android.webkit.WebView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class OneWebViewActivity$$ViewBinder<T extends mobi.albemex.seeu.personal.ui.OneWebViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new WebViewUnbinder<>(target, finder, source);
  }

  public static class WebViewUnbinder<T extends mobi.albemex.seeu.personal.ui.OneWebViewActivity> implements Unbinder {

    protected T target;

    protected WebViewUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.onewheelWeb = finder.findRequiredViewAsType(source, R.id.onewheel_web, "field 'onewheelWeb'", WebView.class);
    }

    @Override
    public void unbind() {
      // A null target means unbind has already run, so a second call fails here instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.onewheelWeb = null;

      this.target = null;
    }
  }
}
