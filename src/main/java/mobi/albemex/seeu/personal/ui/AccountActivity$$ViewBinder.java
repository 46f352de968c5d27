package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

/**
 * Binds six fields and two click-only layouts of AccountActivity.
 */
public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ViewBinder {

  @Override
  public Unbinder bind(ViewFinder finder, Object source, Object unbinder) {
    return createUnbinder(finder, (T) source, unbinder);
  }

  /**
   * Simply create unbinder.
   */
  public Unbinder createUnbinder(ViewFinder finder, final T target, Object source) {
    return new AccountActivityUnbinder<>(target, finder, source);
  }

  /**
   * Real unbinder class with unbind method to set null for view references in target
   */
  public static class AccountActivityUnbinder<T extends AccountActivity> implements Unbinder {
    protected T target;

    private View phoneLayout;
    private View wechatLayout;


    protected AccountActivityUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;
      target.accountPhoneImg = finder.findRequiredViewAsType(source, R.id.account_phone_img, "field 'accountPhoneImg'", ImageView.class);
      target.accountPhoneText = finder.findRequiredViewAsType(source, R.id.account_phone_text, "field 'accountPhoneText'", TextView.class);
      target.accountPhone = finder.findRequiredViewAsType(source, R.id.account_phone, "field 'accountPhone'", TextView.class);
      target.accountWechat = finder.findRequiredViewAsType(source, R.id.account_wechat, "field 'accountWechat'", TextView.class);
      target.accountNewLogin = finder.findRequiredViewAsType(source, R.id.account_newLogin, "field 'accountNewLogin'", TextView.class);
      target.accountPhoneNum = finder.findRequiredViewAsType(source, R.id.account_phone_num, "field 'accountPhoneNum'", TextView.class);
      // The layouts are not fields on target. They are kept here only so unbind can clear their
      // listeners.
      View view = finder.findRequiredView(source, R.id.account_phone_lay, "method 'onClick'");
      phoneLayout = view;
      // Both layouts route to target.onClick, which switches on the view id.
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.account_wechat_lay, "method 'onClick'");
      wechatLayout = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      target.accountPhoneImg = null;
      target.accountPhoneText = null;
      target.accountPhone = null;
      target.accountWechat = null;
      target.accountNewLogin = null;
      target.accountPhoneNum = null;

      // Clearing the listeners stops the layouts from holding target through the anonymous
      // ClickListeners.
      phoneLayout.setOnClickListener(null);
      phoneLayout = null;
      wechatLayout.setOnClickListener(null);
      wechatLayout = null;
      this.target = null;
    }
  }
}
