/*
 * Connects DynamicFragment's annotated fields and click handler to views in an inflated layout.
 * bind casts the target and passes it to createBinding. The Binding constructor then looks up each
 * view through the Finder and stores it in the fragment's field. It also attaches a debouncing
 * listener to four of those views, and each listener calls the fragment's onClick. The Binding
 * keeps the four views so that unbind can later null every bound field, detach the listeners and
 * mark itself cleared; calling unbind a second time throws.
 */
package mobi.albemex.seeu.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.ChatMessageView;
import mobi.albemex.seeu.home.widget.MyNewsHintView;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

public class DynamicFragment$$ViewBinder<T extends DynamicFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast is unchecked, so the caller must pass a target that really is a DynamicFragment
    // subtype matching T.
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends DynamicFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener; the same view also sits in
     * target.mRLMessageHint, which unbind nulls separately.
     */
    private View messageHintView;

    private View messageView;

    private View leftRecordView;

    private View moreView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The text argument names the field, and any handler, that this lookup serves; it is passed
      // to the Finder together with the id.
      target.mListView = finder.findRequiredViewAsType(source, R.id.dynamic_recycler, "field 'mListView'", BRecyclerView.class);
      target.mIVUnread = finder.findRequiredViewAsType(source, R.id.iv_my_unread, "field 'mIVUnread'", ImageView.class);
      // Views that also take clicks are fetched untyped first, so one reference can be cast into
      // the field, kept for unbind and given a listener.
      view = finder.findRequiredView(source, R.id.rl_message_hint, "field 'mRLMessageHint' and method 'onClick'");
      target.mRLMessageHint = (MyNewsHintView) finder.castView(view, R.id.rl_message_hint, "field 'mRLMessageHint'");
      messageHintView = view;
      // Every wired view routes to the single target.onClick, which tells the views apart by their
      // id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mVVMessage = finder.findRequiredViewAsType(source, R.id.message_view, "field 'mVVMessage'", ChatMessageView.class);
      view = finder.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
      target.message = (ImageView) finder.castView(view, R.id.message, "field 'message'");
      messageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.dynamicOnlin = finder.findRequiredViewAsType(source, R.id.dynamic_onlin, "field 'dynamicOnlin'", LinearLayout.class);
      target.dynamicRem = finder.findRequiredViewAsType(source, R.id.dynamic_rem, "field 'dynamicRem'", LinearLayout.class);
      target.dynamicLogin = finder.findRequiredViewAsType(source, R.id.dynamic_login, "field 'dynamicLogin'", LinearLayout.class);
      target.dynamicTitle = finder.findRequiredViewAsType(source, R.id.dynamic_title, "field 'dynamicTitle'", TextView.class);
      target.dynamicDate = finder.findRequiredViewAsType(source, R.id.dynamic_date, "field 'dynamicDate'", TextView.class);
      view = finder.findRequiredView(source, R.id.dynamic_left_record, "field 'dynamicLeftRecord' and method 'onClick'");
      target.dynamicLeftRecord = (ImageView) finder.castView(view, R.id.dynamic_left_record, "field 'dynamicLeftRecord'");
      leftRecordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.dynamic_more, "field 'dynamicMore' and method 'onClick'");
      target.dynamicMore = (TextView) finder.castView(view, R.id.dynamic_more, "field 'dynamicMore'");
      moreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // A local copy is taken so the cleared check and all the nulling below work on one
      // reference.
      T target = this.target;
      // The last step of unbind sets this.target to null, so a repeated call reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mListView = null;
      target.mIVUnread = null;
      target.mRLMessageHint = null;
      target.mVVMessage = null;
      target.message = null;
      target.dynamicOnlin = null;
      target.dynamicRem = null;
      target.dynamicLogin = null;
      target.dynamicTitle = null;
      target.dynamicDate = null;
      target.dynamicLeftRecord = null;
      target.dynamicMore = null;

      // Detaching the listeners drops the anonymous classes that hold the final target, so the
      // views no longer reach the fragment.
      messageHintView.setOnClickListener(null);
      messageHintView = null;
      messageView.setOnClickListener(null);
      messageView = null;
      leftRecordView.setOnClickListener(null);
      leftRecordView = null;
      moreView.setOnClickListener(null);
      moreView = null;

      this.target = null;
    }
  }
}
