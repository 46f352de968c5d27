/*
 * Declares an abstract set of fragment-manager operations over the support-library Fragment and
 * FragmentTransaction types. These cover saving fragment state, storing and reading fragments in a
 * Bundle by key, finding fragments by tag, starting and flushing transactions, popping and
 * counting the back stack, and dumping state. No behaviour is defined here, so a concrete subclass
 * must supply every method.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

/**
 * Abstract operations for managing fragments.
 */
public abstract class FragmentManagerCompat {
    /**
     * Listener for whenever the back stack changes.
     */
    public interface OnBackStackChangedListener {

        /**
         * Called when the back stack changes.
         */
        public void onBackStackChanged();

    }

    public abstract Fragment.SavedState saveFragmentState(Fragment f);

    public abstract Fragment getFragment(Bundle bundle, String key);


    public abstract Fragment findFragmentByTag(String tag);

    public abstract FragmentTransaction beginTransaction();

    public abstract boolean executePendingTransactions();

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void popBackStack(int id, int flags);

    public abstract int getBackStackEntryCount();

    public abstract void putFragment(Bundle bundle, String key, Fragment fragment);

    public abstract boolean isDestroyed();

    public abstract void noteStateNotSaved();

    public abstract List<Fragment> getFragments();

}
