/*
 * Connects a TopicHeader's view fields and tab clicks to views found in a source, and undoes the
 * link later. bind casts the target and hands it to createBinding, which builds a HeaderUnbinder.
 * Its constructor looks up each view by id through the ViewFinder, stores it on the target, and
 * routes clicks on the two tab layouts to the target's onClick. The unbinder keeps the target and
 * the two clicked views so that unbind can null the fields and drop the listeners. It works once
 * and throws on a second call.
 */
package mobi.albemex.seeu.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class TopicHeader$$ViewBinder<T extends TopicHeader> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // Unchecked cast: the object passed as target must be a TopicHeader or the call fails.
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return new HeaderUnbinder<>(target, finder, source);
  }

  /**
   * Binds the header's views and click listeners and clears them again on unbind.
   */
  public static class HeaderUnbinder<T extends TopicHeader> implements Unbinder {
    /**
     * Kept so unbind can remove the click listener set on the in-tab layout after the target's own
     * field has been nulled.
     */
    private View inLayView;

    private View likeLayView;

    protected T target;

    protected HeaderUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.topicHeaderItemImg = finder.findRequiredViewAsType(source, R.id.topic_header_item_img, "field 'topicHeaderItemImg'", SimpleDraweeView.class);
      target.topicHeaderItemText = finder.findRequiredViewAsType(source, R.id.topic_header_item_text, "field 'topicHeaderItemText'", TextView.class);
      target.topicHeaderItemNum = finder.findRequiredViewAsType(source, R.id.topic_header_item_num, "field 'topicHeaderItemNum'", TextView.class);
      target.topicHeaderItemTitle = finder.findRequiredViewAsType(source, R.id.topic_header_item_title, "field 'topicHeaderItemTitle'", TextView.class);
      target.topicHeaderItemBottom = finder.findRequiredViewAsType(source, R.id.topic_header_item_bottom, "field 'topicHeaderItemBottom'", LinearLayout.class);
      target.topicHeaderItemInLine = finder.findRequiredView(source, R.id.topic_header_item_in_line, "field 'topicHeaderItemInLine'");
      // One lookup serves both the field and the click listener, and castView then gives it the
      // field's LinearLayout type.
      View view = finder.findRequiredView(source, R.id.topic_header_item_in_lay, "field 'topicHeaderItemInLay' and method 'onClick'");
      target.topicHeaderItemInLay = (LinearLayout) finder.castView(view, R.id.topic_header_item_in_lay, "field 'topicHeaderItemInLay'");
      inLayView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          // This uses the constructor's target parameter, not the field, so it does not depend on
          // this.target still being set.
          target.onClick(v);
        }
      });
      target.topicHeaderItemLikeLine = finder.findRequiredView(source, R.id.topic_header_item_like_line, "field 'topicHeaderItemLikeLine'");
      view = finder.findRequiredView(source, R.id.topic_header_item_like_lay, "field 'topicHeaderItemLikeLay' and method 'onClick'");
      target.topicHeaderItemLikeLay = (LinearLayout) finder.castView(view, R.id.topic_header_item_like_lay, "field 'topicHeaderItemLikeLay'");
      likeLayView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws rather than repeating the clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.topicHeaderItemImg = null;
      target.topicHeaderItemText = null;
      target.topicHeaderItemNum = null;
      target.topicHeaderItemTitle = null;
      target.topicHeaderItemBottom = null;
      target.topicHeaderItemInLine = null;
      target.topicHeaderItemInLay = null;
      target.topicHeaderItemLikeLine = null;
      target.topicHeaderItemLikeLay = null;

      // Clearing the listeners stops these views from holding the header through their click
      // callbacks.
      inLayView.setOnClickListener(null);
      inLayView = null;
      likeLayView.setOnClickListener(null);
      likeLayView = null;

      this.target = null;
    }
  }
}
