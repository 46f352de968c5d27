/*
 * Creates the binding object for an AuthenticationActivity. Its constructor looks up four views by
 * id, stores them in the activity's fields, and sends clicks on the two row layouts to the
 * activity's onClick. bind casts the target and delegates to createBinding, whose
 * AuthenticationBindings does every lookup at construction. The bindings keep the two clickable
 * views so unbind can later detach their listeners and clear each field. unbind may run only once
 * per binding; a second call throws.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ViewBinder {
  @Override public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // The unchecked cast is checked at run time against the bound AuthenticationActivity, so
    // target must be one.
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return new AuthenticationBindings<T>(target, finder, source);
  }

  public static class AuthenticationBindings<T extends AuthenticationActivity>
      implements Unbinder {
    protected T target;

    private View weiboLayView;

    private View seeuLayView;

    protected AuthenticationBindings(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.authenticationWeibo = finder.findRequiredViewAsType(source, R.id.authentication_weibo, "field 'authenticationWeibo'", ImageView.class);
      View view;
      // One lookup serves both the field and the click handler, so the same view is cast into the
      // field and also kept in weiboLayView for unbind.
      view = finder.findRequiredView(source, R.id.authentication_weibo_lay, "field 'authenticationWeiboLay' and method 'onClick'");
      target.authenticationWeiboLay = (LinearLayout) finder.castView(view, R.id.authentication_weibo_lay, "field 'authenticationWeiboLay'");
      weiboLayView = view;
      weiboLayView.setOnClickListener(new ClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.authenticationSeeu = finder.findRequiredViewAsType(source, R.id.authentication_seeu, "field 'authenticationSeeu'", TextView.class);
      view = finder.findRequiredView(source, R.id.authentication_seeu_lay, "field 'authenticationSeeuLay' and method 'onClick'");
      target.authenticationSeeuLay = (LinearLayout) finder.castView(view, R.id.authentication_seeu_lay, "field 'authenticationSeeuLay'");
      seeuLayView = view;
      seeuLayView.setOnClickListener(new ClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // target doubles as the bound flag: it is null only after an earlier unbind, so a repeated
      // call throws instead of clearing twice.
      T target = this.target;
      if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
          }
          target.authenticationWeibo = null;
          target.authenticationWeiboLay = null;
          target.authenticationSeeu = null;
          target.authenticationSeeuLay = null;

          // Listeners are removed before the references are dropped, so the row layouts stop
          // calling back into the activity.
          weiboLayView.setOnClickListener(null);
          weiboLayView = null;
          seeuLayView.setOnClickListener(null);
          seeuLayView = null;


      this.target = null;
    }
  }
}
