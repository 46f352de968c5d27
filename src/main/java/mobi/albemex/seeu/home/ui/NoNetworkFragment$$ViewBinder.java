/*
 * Connects the nonetwork_search view of a NoNetworkFragment to the fragment's onClick method and
 * removes that link on unbind. bind casts the target and passes it to createUnbinder.
 * FragmentUnbinder finds the view in its constructor, keeps both the view and the fragment, and
 * releases both in unbind.
 */
package mobi.albemex.seeu.home.ui;

import android.view.View;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

public class NoNetworkFragment$$ViewBinder<T extends NoNetworkFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(Finder finder, T fragment, Object source) {
    return new FragmentUnbinder<>(fragment, finder, source);
  }

  public static class FragmentUnbinder<T extends NoNetworkFragment> implements Unbinder {
    protected T fragment;
    private View view;

    protected FragmentUnbinder(final T fragment, Finder finder, Object source) {
      this.fragment = fragment;

      view = finder.findRequiredView(source, R.id.nonetwork_search, "method 'onClick'");
      // Taps reach fragment.onClick through doClick of the DebouncingOnClickListener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          fragment.onClick();
        }
      });
    }

    @Override public void unbind() {
      final T fragment = this.fragment;
      if (fragment == null) throw new IllegalStateException("Bindings already cleared.");


      // The listener is detached before the view reference is dropped; a second unbind throws
      // because fragment is already null.
      view.setOnClickListener(null);
      view = null;
      this.fragment = null;
    }
  }
}
