/*
 * Wires SearchFragment's views and click handling. bind casts the target and passes it to
 * createUnbinder. The SearchFragmentBindings constructor then looks up each view by id in source
 * through the finder and stores it in the fragment's fields. It also routes clicks on the back,
 * outside-input and clear views to the fragment's single onClick. The bindings object keeps those
 * three clickable views so unbind can detach their listeners and null every field it set; unbind
 * works once, and a second call throws because the target is already cleared.
 */
package mobi.albemex.seeu.home.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.KeyBoardRelativeLayout;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ViewBinder {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // The cast is unchecked at compile time; since T erases to SearchFragment, a target of any
    // other type fails here with ClassCastException.
    return createUnbinder(finder, (T) target, source);
  }

  /** Creates a unbinder for the specified target T. */
  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new SearchFragmentBindings<T>(target, finder, source);
  }

  public static class SearchFragmentBindings<T extends SearchFragment> implements Unbinder {
    /**
     * Set to null at the end of unbind and then used as the marker that the bindings were already
     * cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the listener the constructor attached; the outside and clear views
     * below follow the same rule.
     */
    private View backView;

    private View outsideView;

    private View clearView;

    protected SearchFragmentBindings(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.searchlistEdit = finder.findViewAsType(source, R.id.searchlist_edit, "field 'searchlistEdit'", EditText.class);
      target.searchRecyclerView = finder.findViewAsType(source, R.id.search_RecyclerView, "field 'searchRecyclerView'", BRecyclerView.class);

      View view;
      // The plain view is kept as well as the cast field, since the click listener is set on it
      // and unbind later clears it.
      view = finder.findView(source, R.id.searchlist_back, "field 'searchlistBack' and method 'onClick'");
      target.searchlistBack = finder.castView(view, R.id.searchlist_back, "field 'searchlistBack'");
      backView = view;
      backView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mKeyBoardRelativeLayout = finder.findViewAsType(source, R.id.vv_parent, "field 'mKeyBoardRelativeLayout'", KeyBoardRelativeLayout.class);

      view = finder.findView(source, R.id.view_input_outside, "field 'mInputOutSideView' and method 'onClick'");
      target.mInputOutSideView = view;
      outsideView = view;
      outsideView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.searchRecommended = finder.findViewAsType(source, R.id.search_recommended, "field 'searchRecommended'", RecyclerView.class);

      view = finder.findView(source, R.id.searchlist_cha, "field 'searchlistCha' and method 'onClick'");
      target.searchlistCha = finder.castView(view, R.id.searchlist_cha, "field 'searchlistCha'");
      clearView = view;
      clearView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.searchlistEdit = null;
      target.searchRecyclerView = null;
      target.searchlistBack = null;
      target.mKeyBoardRelativeLayout = null;
      target.mInputOutSideView = null;
      target.searchRecommended = null;
      target.searchlistCha = null;

      // Listeners are detached before the references are dropped, so the views stop forwarding
      // clicks to a fragment whose fields are now null.
      backView.setOnClickListener(null);
      backView = null;

      outsideView.setOnClickListener(null);
      outsideView = null;

      clearView.setOnClickListener(null);
      clearView = null;

      this.target = null;
    }
  }
}
