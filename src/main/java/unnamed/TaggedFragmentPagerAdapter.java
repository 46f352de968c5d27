/*
 * PagerAdapter that keeps one Fragment per page under a tag built from the pager's view id and the
 * item id. instantiateItem and destroyItem add, attach or detach fragments in one shared
 * FragmentTransaction that is opened on first use, and finishUpdate commits it. Because detached
 * fragments stay in the FragmentManager, returning to a page reattaches the existing fragment
 * instead of calling getItem again. setPrimaryItem moves menu visibility and the user-visible hint
 * to the current page.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class TaggedFragmentPagerAdapter extends PagerAdapter {
     private final FragmentManager fragmentManager;
     /**
      * Opened lazily by instantiateItem or destroyItem, and set back to null after the commit in
      * finishUpdate.
      */
     private FragmentTransaction currentTransaction = null;

     /**
      * The page whose menu and user-visible hint were last turned on.
      */
     private Fragment currentFragment = null;

     public TaggedFragmentPagerAdapter(FragmentManager fragmentManager) {
          this.fragmentManager = fragmentManager;
     }

     @Override
     public void startUpdate(ViewGroup container) {
          // Tags include the container id, so a pager without an id could not find its fragments
          // again.
          if (container.getId() == View.NO_ID) {
               throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
          }
     }

     @Override
     public Object instantiateItem(ViewGroup container, int position) {
          if (currentTransaction == null) {
               currentTransaction = fragmentManager.beginTransaction();
          }

          final long itemId = getItemId(position);

          // Do we already have this fragment?
          String name = makeFragmentTag(container.getId(), itemId);
          // For example, container id 42 and item id 3 give the tag android:switcher:42:3.
          Fragment fragment = fragmentManager.findFragmentByTag(name);
          if (fragment != null) {
               currentTransaction.attach(fragment);
          } else {
               fragment = getItem(position);
               currentTransaction.add(container.getId(), fragment, makeFragmentTag(container.getId(), itemId));
          }

          // New or reattached pages start hidden; setPrimaryItem later shows the current one.
          if (fragment != currentFragment) {
               fragment.setMenuVisibility(false);
               fragment.setUserVisibleHint(false);
          }

          return fragment;
     }

     @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
          if (currentTransaction == null) {
               currentTransaction = fragmentManager.beginTransaction();
          }
          // Detaching destroys the fragment's view but keeps the fragment in the FragmentManager,
          // so it can be found again by tag.
          currentTransaction.detach((Fragment) object);
     }

     @Override
     public void setPrimaryItem(ViewGroup container, int position, Object object) {
          Fragment fragment = (Fragment) object;
          if (fragment != currentFragment) {
               if (currentFragment != null) {
                    currentFragment.setMenuVisibility(false);
                    currentFragment.setUserVisibleHint(false);
               }
               if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
               }
               currentFragment = fragment;
          }
     }

     @Override
     public void finishUpdate(ViewGroup container) {
          if (currentTransaction != null) {
               // commit schedules the transaction to run later, not at once.
               currentTransaction.commit();
               currentTransaction = null;
          }
     }

     @Override
     public boolean isViewFromObject(View view, Object object) {
          return ((Fragment) object).getView() == view;
     }

     @Override
     public Parcelable saveState() {
          // Returning null means the adapter saves no state of its own.
          return null;
     }

     @Override
     public void restoreState(Parcelable state, ClassLoader loader) {
     }

     /**
      * Return a Fragment to be displayed by this pager.
      *
      * @param position the position to display
      * @return the fragment
      */
     public abstract android.support.v4.app.Fragment getItem(int position);

     /**
      * Return an identifier for the item at the given position.
      *
      * <p>The default implementation returns the given position.</p>
      *
      * @param position Position within this adapter
      * @return Identifier for the item at position
      */
     public long getItemId(int position) {
          // The tag, and so the reused fragment, follows the item id rather than the position;
          // pages that can move need an override here.
          return position;
     }

     private static String makeFragmentTag(int viewId, long id) {
          return "android:switcher:" + viewId + ":" + id;
     }
}
