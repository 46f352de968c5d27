/*
 * Connects a RegisteredOneFragment to its layout. The Binding constructor finds each view through
 * the ViewFinder and assigns it to the fragment's field. For the four clickable views it also
 * installs a ClickListener that calls the fragment's onClick. Those four views are kept so that
 * unbind can detach their listeners after nulling every field; a second unbind throws.
 */
package mobi.albemex.seeu.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RegisteredOneFragment$$ViewBinder<T extends RegisteredOneFragment> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  /**
   * createUnbinder receives the target typed as T, so Binding can assign the fragment's
   * package-private fields directly.
   */
  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends RegisteredOneFragment> implements Unbinder {
    protected T target;

	/**
	 * Views kept only so that unbind can remove their click listeners; registeredPhone,
	 * registeredTitle and registeredTextLay have no handler and are not kept.
	 */
	private View clearPhoneView;
	private View backView;
	private View codeView;
	private View termsView;

    protected Binding(final T target, ViewFinder finder, Object source) {
      this.target = target;

    View view;
    target.registeredPhone = finder.findViewAsType(source, R.id.registered_phone, "field 'registeredPhone'", EditText.class);
    // A view with a handler is found once and used for both the field and the listener, so they
    // refer to the same object.
    view = finder.findView(source, R.id.registered_cha1, "field 'registeredCha1' and method 'onClick'");
    target.registeredCha1 = (ImageView) finder.castView(view, R.id.registered_cha1, "field 'registeredCha1'");
    clearPhoneView = view;
    // All four listeners forward to target.onClick, which switches on the view id.
    view.setOnClickListener(new ClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findView(source, R.id.registered_back, "field 'registeredBack' and method 'onClick'");
    target.registeredBack = (TextView) finder.castView(view, R.id.registered_back, "field 'registeredBack'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findView(source, R.id.registered_code, "field 'registeredCode' and method 'onClick'");
    target.registeredCode = (TextView) finder.castView(view, R.id.registered_code, "field 'registeredCode'");
    codeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.registeredTitle = finder.findViewAsType(source, R.id.registered_title, "field 'registeredTitle'", TextView.class);
    view = finder.findView(source, R.id.registered_text_terms, "field 'registeredTextTerms' and method 'onClick'");
    target.registeredTextTerms = (TextView) finder.castView(view, R.id.registered_text_terms, "field 'registeredTextTerms'");
    termsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.registeredTextLay = finder.findViewAsType(source, R.id.registered_text_lay, "field 'registeredTextLay'", LinearLayout.class);
    }

    @Override public void unbind() {
      // A repeated unbind finds target null and throws, so each Binding can be unbound once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.registeredPhone = null;
      target.registeredCha1 = null;
      target.registeredBack = null;
      target.registeredCode = null;
      target.registeredTitle = null;
      target.registeredTextTerms = null;
      target.registeredTextLay = null;

      // Detaching listeners matters because each one captures the fragment, which a surviving view
      // would otherwise keep reachable.
      clearPhoneView.setOnClickListener(null);
      clearPhoneView = null;
      backView.setOnClickListener(null);
      backView = null;
      codeView.setOnClickListener(null);
      codeView = null;
      termsView.setOnClickListener(null);
      termsView = null;
      // Nulling target last makes any later unbind hit the exception above.
      target = null;
    }
  }
}
