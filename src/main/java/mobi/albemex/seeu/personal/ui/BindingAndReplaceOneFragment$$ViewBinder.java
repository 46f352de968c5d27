/*
 * Creates the binding object for a BindingAndReplaceOneFragment. Its constructor looks up the
 * header, both input fields, both clear icons and the next button by id and stores them in the
 * fragment's fields. It also sends clicks on the two icons and the button to the fragment's
 * onClick. Those three clickable views are kept privately as well, so unbind can detach their
 * listeners. unbind clears every field it set and may run only once; a second call throws
 * IllegalStateException.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.HeaderView;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class BindingAndReplaceOneFragment$$ViewBinder<T extends BindingAndReplaceOneFragment> implements ViewBinder {
  @Override public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // The cast is checked at run time against the bound BindingAndReplaceOneFragment, so target
    // must be one.
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return new BindingFragmentBindings<T>(target, finder, source);
  }

  public static class BindingFragmentBindings<T extends BindingAndReplaceOneFragment>
      implements Unbinder {
    protected T target;

    private View cha1View;

    private View cha3View;

    private View nextView;

    protected BindingFragmentBindings(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // The header and the phone field take no click handler, so each is fetched and typed in a
      // single call.
      target.bindingActivityTitle = finder.findRequiredViewAsType(source, R.id.binding_activity_title, "field 'bindingActivityTitle'", HeaderView.class);
      target.bindingActivityPhone = finder.findRequiredViewAsType(source, R.id.binding_activity_phone, "field 'bindingActivityPhone'", EditText.class);
      View view;
      // A clickable view is looked up once, cast into the fragment field, and kept in cha1View so
      // unbind can reach it.
      view = finder.findRequiredView(source, R.id.binding_activity_cha1, "field 'bindingActivityCha1' and method 'onClick'");
      target.bindingActivityCha1 = (ImageView) finder.castView(view, R.id.binding_activity_cha1, "field 'bindingActivityCha1'");
      cha1View = view;
      cha1View.setOnClickListener(new ClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.bindingActivityPassword = finder.findRequiredViewAsType(source, R.id.binding_activity_password, "field 'bindingActivityPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.binding_activity_cha3, "field 'bindingActivityCha3' and method 'onClick'");
      target.bindingActivityCha3 = (ImageView) finder.castView(view, R.id.binding_activity_cha3, "field 'bindingActivityCha3'");
      cha3View = view;
      cha3View.setOnClickListener(new ClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_activity_next, "field 'bindingActivityNext' and method 'onClick'");
      target.bindingActivityNext = (TextView) finder.castView(view, R.id.binding_activity_next, "field 'bindingActivityNext'");
      nextView = view;
      // Like the icons, the button reports to target.onClick, which switches on the view id to
      // tell the three apart.
      nextView.setOnClickListener(new ClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so a repeated call fails here rather than
      // touching released views.
      if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
          }
          target.bindingActivityTitle = null;
          target.bindingActivityPhone = null;
          target.bindingActivityCha1 = null;
          target.bindingActivityPassword = null;
          target.bindingActivityCha3 = null;
          target.bindingActivityNext = null;

          // Listeners are detached before the references are dropped, so these views stop calling
          // into the fragment.
          cha1View.setOnClickListener(null);
          cha1View = null;
          cha3View.setOnClickListener(null);
          cha3View = null;
          nextView.setOnClickListener(null);
          nextView = null;


      this.target = null;
    }
  }
}
