/*
 * Binds AboutMeetActivity's version label and routes clicks from its privacy, terms and contact
 * rows to the activity's onClick. bind casts the source to the activity type and builds an
 * unbinder that does every lookup in its constructor. unbind later clears the label field and
 * detaches all three listeners.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class AboutMeetActivity$$ViewBinder<T extends AboutMeetActivity> implements ViewBinder {

  @Override
  public Unbinder bind(ViewFinder finder, Object source, Object unbinder) {
    return createUnbinder(finder, (T) source, unbinder);
  }

  /**
   * Simply create unbinder.
   */
  public Unbinder createUnbinder(ViewFinder finder, final T target, Object source) {
    return new AboutMeetActivityUnbinder<>(target, finder, source);
  }

  /**
   * Real unbinder class with unbind method to set null for view references in target
   */
  public static class AboutMeetActivityUnbinder<T extends AboutMeetActivity> implements Unbinder {
    /**
     * Null after unbind, which is how a repeated call is detected.
     */
    protected T target;

    /**
     * The three clickable rows have no fields in the activity, so they are kept only here, for
     * unbind to detach their listeners.
     */
    private View privacyButton;
    private View termsButton;
    private View contactButton;


    protected AboutMeetActivityUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;
      target.aboutbekeVersion = finder.findRequiredViewAsType(source, R.id.aboutbeke_version, "field 'aboutbekeVersion'", TextView.class);
      // Each row sends its click to the same onClick, which switches on the view id.
      View view = finder.findRequiredView(source, R.id.aboutseeu_privacy, "method 'onClick'");
      privacyButton = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.aboutseeu_terms_of_service, "method 'onClick'");
      termsButton = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.aboutseeu_contact_us, "method 'onClick'");
      contactButton = view;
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
      // Throws on a second call, so each unbinder can be used only once.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      target.aboutbekeVersion = null;

      // Listeners are removed because each anonymous listener captures the target activity.
      privacyButton.setOnClickListener(null);
      privacyButton = null;
      termsButton.setOnClickListener(null);
      termsButton = null;
      contactButton.setOnClickListener(null);
      contactButton = null;
      this.target = null;
    }
  }
}
