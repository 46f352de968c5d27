/*
 * Connects a RegisteredFragment to the views of its inflated layout. bind hands the target to
 * createUnbinder, whose Binding constructor finds each view through the ViewFinder and stores it
 * in the fragment's field. For the five clickable views it also attaches a ClickListener that
 * forwards to the fragment's onClick. Binding keeps the target and those five views so that unbind
 * can later null every field and detach every listener, and unbind may run only once per Binding.
 */
package mobi.albemex.seeu.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RegisteredFragment$$ViewBinder<T extends RegisteredFragment> implements ViewBinder {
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

  public static class Binding<T extends RegisteredFragment> implements Unbinder {
    protected T target;

	/**
	 * Each of these keeps a view that was given a click listener, only so that unbind can remove
	 * it; views bound without a handler are not kept.
	 */
	private View backView;
	private View clearCodeView;
	private View clearPasswordView;
	private View okView;
	private View getCodeView;

    protected Binding(final T target, ViewFinder finder, Object source) {
      this.target = target;

    View view;
    // A view with both a field and a handler is found once, cast to the field's type, remembered
    // and given a listener, so the field and the listener refer to the same view object.
    view = finder.findView(source, R.id.registered_back_b, "field 'registeredBack' and method 'onClick'");
    target.registeredBack = (TextView) finder.castView(view, R.id.registered_back_b, "field 'registeredBack'");
    backView = view;
    // Every listener calls the same target.onClick, which tells the views apart by id; target is
    // final in the constructor so the anonymous classes can capture it.
    view.setOnClickListener(new ClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Views with no click handler are looked up and typed in a single findViewAsType call.
    target.registeredInputCode = finder.findViewAsType(source, R.id.registered_input_code, "field 'registeredInputCode'", EditText.class);
    view = finder.findView(source, R.id.registered_cha2, "field 'registeredCha2' and method 'onClick'");
    target.registeredCha2 = (ImageView) finder.castView(view, R.id.registered_cha2, "field 'registeredCha2'");
    clearCodeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.registeredInputCodeLay = finder.findViewAsType(source, R.id.registered_input_code_lay, "field 'registeredInputCodeLay'", RelativeLayout.class);
    target.registeredPassword = finder.findViewAsType(source, R.id.registered_password, "field 'registeredPassword'", EditText.class);
    view = finder.findView(source, R.id.registered_cha3, "field 'registeredCha3' and method 'onClick'");
    target.registeredCha3 = (ImageView) finder.castView(view, R.id.registered_cha3, "field 'registeredCha3'");
    clearPasswordView = view;
    view.setOnClickListener(new ClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.registeredPasswordLay = finder.findViewAsType(source, R.id.registered_password_lay, "field 'registeredPasswordLay'", RelativeLayout.class);
    view = finder.findView(source, R.id.registered_ok, "field 'registeredOk' and method 'onClick'");
    target.registeredOk = (TextView) finder.castView(view, R.id.registered_ok, "field 'registeredOk'");
    okView = view;
    view.setOnClickListener(new ClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.registeredTitle = finder.findViewAsType(source, R.id.registered_title, "field 'registeredTitle'", TextView.class);
    view = finder.findView(source, R.id.registered_get_code, "field 'registeredGetCode' and method 'onClick'");
    target.registeredGetCode = (TextView) finder.castView(view, R.id.registered_get_code, "field 'registeredGetCode'");
    getCodeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.registeredPhoneNum = finder.findViewAsType(source, R.id.registered_phone_num, "field 'registeredPhoneNum'", TextView.class);
    }

    @Override public void unbind() {
      // A second unbind finds target already null and throws, so a caller must unbind each Binding
      // at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.registeredBack = null;
      target.registeredInputCode = null;
      target.registeredCha2 = null;
      target.registeredInputCodeLay = null;
      target.registeredPassword = null;
      target.registeredCha3 = null;
      target.registeredPasswordLay = null;
      target.registeredOk = null;
      target.registeredTitle = null;
      target.registeredGetCode = null;
      target.registeredPhoneNum = null;

      // Listeners are removed as well as fields cleared, because each listener captures the
      // fragment, and a view that outlives it would otherwise keep it reachable.
      backView.setOnClickListener(null);
      backView = null;
      clearCodeView.setOnClickListener(null);
      clearCodeView = null;
      clearPasswordView.setOnClickListener(null);
      clearPasswordView = null;
      okView.setOnClickListener(null);
      okView = null;
      getCodeView.setOnClickListener(null);
      getCodeView = null;
      // Clearing target last is what marks this Binding as used for the check at the top.
      target = null;
    }
  }
}
