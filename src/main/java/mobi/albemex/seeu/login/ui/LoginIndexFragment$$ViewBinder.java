/*
 * Binds LoginIndexFragment's layout views to its fields, routes clicks on three of them to the
 * fragment's onClick, and undoes both on unbind. bind casts the untyped target and passes it to
 * createUnbinder. The resulting LoginBinding does all the lookups in its constructor. The binding
 * keeps the clickable views itself, so unbind can detach their listeners after the fragment's
 * fields are cleared.
 */
package mobi.albemex.seeu.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBindingFactory;
import unnamed.ViewFinder;

public class LoginIndexFragment$$ViewBinder<T extends LoginIndexFragment> implements ViewBindingFactory {
  @Override
  public Unbinder bind(final ViewFinder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new LoginBinding<T>(target, finder, source);
  }

  public static class LoginBinding<T extends LoginIndexFragment> implements Unbinder {
    /**
     * Set to null at the end of unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Clickable views are held here, apart from the fragment's fields, so unbind can still remove
     * their listeners after nulling those fields.
     */
    private View termsView;

    private View phoneView;

    private View backView;

    protected LoginBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the click method that depend on this id and is
      // handed to the finder with the lookup.
      view = finder.findRequiredView(source, R.id.login_activity_terms, "field 'loginActivityTerms' and method 'onClick'");
      target.loginActivityTerms = finder.castView(view, R.id.login_activity_terms, "field 'loginActivityTerms'");
      termsView = view;
      // Each listener forwards to the fragment's single onClick, which tells the views apart by
      // id.
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These three views are bound by type only and get no listener from this binding.
      target.loginBottom1 = finder.findRequiredViewAsType(source, R.id.login_bottom_1, "field 'loginBottom1'", LinearLayout.class);
      target.loginWeixin = finder.findRequiredViewAsType(source, R.id.login_weixin, "field 'loginWeixin'", TextView.class);
      view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'onClick'");
      target.loginPhone = finder.castView(view, R.id.login_phone, "field 'loginPhone'");
      phoneView = view;
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.loginLogo = finder.findRequiredViewAsType(source, R.id.login_logo, "field 'loginLogo'", ImageView.class);
      view = finder.findRequiredView(source, R.id.login_bottom_back, "field 'loginBottomBack' and method 'onClick'");
      target.loginBottomBack = finder.castView(view, R.id.login_bottom_back, "field 'loginBottomBack'");
      backView = view;
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same binding throws, since target was nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.loginActivityTerms = null;
      target.loginBottom1 = null;
      target.loginWeixin = null;
      target.loginPhone = null;
      target.loginLogo = null;
      target.loginBottomBack = null;

      // Each listener is removed before its view reference is dropped, so the view no longer calls
      // into the fragment's onClick.
      termsView.setOnClickListener(null);
      termsView = null;
      phoneView.setOnClickListener(null);
      phoneView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
