/*
 * Binds PerfectDataFragment's profile views to its fields, forwards clicks on six of them to its
 * onClick, and undoes all of it on unbind. bind casts the target and passes it to createUnbinder.
 * The resulting PerfectDataBinding does every lookup in its constructor. The jump view gets a
 * click listener but no field on the fragment, so unbind relies on the binding's own stored views
 * to remove listeners.
 */
package mobi.albemex.seeu.login.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBindingFactory;
import unnamed.ViewFinder;

public class PerfectDataFragment$$ViewBinder<T extends PerfectDataFragment> implements ViewBindingFactory {
  @Override
  public Unbinder bind(final ViewFinder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new PerfectDataBinding<T>(target, finder, source);
  }

  public static class PerfectDataBinding<T extends PerfectDataFragment> implements Unbinder {
    /**
     * Set to null at the end of unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * One stored reference per clickable view, six in all, so unbind can detach every listener.
     * The fragment's fields cannot serve for this, as the jump view has none.
     */
    private View headView;

    private View birthdayView;

    private View menView;

    private View womenView;

    private View saveView;

    private View jumpView;

    protected PerfectDataBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.perfectdata_head, "field 'perfectdataHead' and method 'onClick'");
      // castView returns the view typed for the field it is assigned to, here the avatar's
      // SimpleDraweeView.
      target.perfectdataHead = finder.castView(view, R.id.perfectdata_head, "field 'perfectdataHead'");
      headView = view;
      // As with every clickable view here, the listener just forwards to the fragment's single
      // onClick, which switches on the view id.
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The nickname box is bound by type only; the fragment watches its text, not its clicks.
      target.perfectdataNickname = finder.findRequiredViewAsType(source, R.id.perfectdata_nickname, "field 'perfectdataNickname'", EditText.class);
      view = finder.findRequiredView(source, R.id.perfectdata_birthday, "field 'perfectdataBirthday' and method 'onClick'");
      target.perfectdataBirthday = finder.castView(view, R.id.perfectdata_birthday, "field 'perfectdataBirthday'");
      birthdayView = view;
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.perfectdata_men, "field 'perfectdataMen' and method 'onClick'");
      target.perfectdataMen = finder.castView(view, R.id.perfectdata_men, "field 'perfectdataMen'");
      menView = view;
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.perfectdata_women, "field 'perfectdataWomen' and method 'onClick'");
      target.perfectdataWomen = finder.castView(view, R.id.perfectdata_women, "field 'perfectdataWomen'");
      womenView = view;
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.perfectdata_save, "field 'perfectdataSave' and method 'onClick'");
      target.perfectdataSave = finder.castView(view, R.id.perfectdata_save, "field 'perfectdataSave'");
      saveView = view;
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Looked up for its click alone, so only a listener is set and nothing is assigned on the
      // fragment.
      view = finder.findRequiredView(source, R.id.perfectdata_jump, "method 'onClick'");
      jumpView = view;
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a repeated unbind, since target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only six fields are cleared, because the jump view never had one.
      target.perfectdataHead = null;
      target.perfectdataNickname = null;
      target.perfectdataBirthday = null;
      target.perfectdataMen = null;
      target.perfectdataWomen = null;
      target.perfectdataSave = null;

      // Each stored view loses its listener before its reference is dropped, leaving no listener
      // that forwards to the fragment.
      headView.setOnClickListener(null);
      headView = null;
      birthdayView.setOnClickListener(null);
      birthdayView = null;
      menView.setOnClickListener(null);
      menView = null;
      womenView.setOnClickListener(null);
      womenView = null;
      saveView.setOnClickListener(null);
      saveView = null;
      jumpView.setOnClickListener(null);
      jumpView = null;

      this.target = null;
    }
  }
}
