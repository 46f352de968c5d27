/*
 * Fills a FrinedsItem's view fields from the source and wires four clickable views (head, chat,
 * add and delete) to the item's single onClick method. The unbinder keeps its own references to
 * those clickable views, so unbind can remove their listeners after it nulls the target's fields.
 * Creating the unbinder performs the binding, and unbind may run only once.
 */
package mobi.albemex.seeu.frineds.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class FrinedsItem$$ViewBinder<T extends mobi.albemex.seeu.frineds.adapter.holder.FrinedsItem> implements ViewBinder {
  @Override
  public Unbinder bind(final ViewFinder finder, Object target, Object source) {
    // The unchecked cast assumes target is a FrinedsItem; any other type fails with
    // ClassCastException when createBinding is called.
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
    return new FrinedsItemUnbinder<T>(target, finder, source);
  }

  /**
   * Simple unbinder. Set all views to null.
   */
  public static class FrinedsItemUnbinder<T extends mobi.albemex.seeu.frineds.adapter.holder.FrinedsItem> implements Unbinder {
    protected T target;

    /**
     * The clickable views are held here, apart from the target's fields, because the delete view
     * has no field on the target and every listener must be detached during unbind.
     */
    private View headView;

    private View chatView;

    private View addView;

    private View deleteView;

    /**
     * target is final so the anonymous listeners can capture it; they keep calling it after
     * this.target is nulled until their listeners are removed.
     */
    protected FrinedsItemUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      target.mTopView = finder.findViewAsType(source, R.id.top, "field 'mTopView'", RelativeLayout.class);
      target.mTopText = finder.findViewAsType(source, R.id.top_text, "field 'mTopText'", TextView.class);
      target.mTopInto = finder.findViewAsType(source, R.id.top_into, "field 'mTopInto'", ImageView.class);
      target.mRegisterNum = finder.findViewAsType(source, R.id.register_num, "field 'mRegisterNum'", TextView.class);
      target.mNormolView = finder.findViewAsType(source, R.id.view, "field 'mNormolView'", RelativeLayout.class);
      target.mRLFotter = finder.findViewAsType(source, R.id.rl_footer, "field 'mRLFotter'", RelativeLayout.class);
      target.mTVFotter = finder.findViewAsType(source, R.id.tv_footer, "field 'mTVFotter'", TextView.class);
      target.mTVFotterNum = finder.findViewAsType(source, R.id.tv_friend_num, "field 'mTVFotterNum'", TextView.class);
      // A view that is both a field and a click source is fetched once with findView and then
      // cast, so the same instance gets the field and the listener.
      view = finder.findView(source, R.id.head, "field 'mHead' and method 'onClick'");
      target.mHead = (HeadView) finder.castView(view, R.id.head, "field 'mHead'");
      headView = view;
      // Every listener forwards to target.onClick, which tells the views apart by their id.
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.mExitNick = finder.findViewAsType(source, R.id.nick, "field 'mExitNick'", TextView.class);
      target.mExitId = finder.findViewAsType(source, R.id.id, "field 'mExitId'", TextView.class);
      target.mFirstView = finder.findViewAsType(source, R.id.first_view, "field 'mFirstView'", TextView.class);
      view = finder.findView(source, R.id.chat_exit, "field 'mChatView' and method 'onClick'");
      target.mChatView = (TextView) finder.castView(view, R.id.chat_exit, "field 'mChatView'");
      chatView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findView(source, R.id.add_exit, "field 'mAddView' and method 'onClick'");
      target.mAddView = (TextView) finder.castView(view, R.id.add_exit, "field 'mAddView'");
      addView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.mContent = finder.findViewAsType(source, R.id.lay_con, "field 'mContent'", RelativeLayout.class);
      // tv_delete is bound for clicks only; no target field receives it, so deleteView is its only
      // reference here.
      view = finder.findView(source, R.id.tv_delete, "method 'onClick'");
      deleteView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws because target is nulled at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTopView = null;
      target.mTopText = null;
      target.mTopInto = null;
      target.mRegisterNum = null;
      target.mNormolView = null;
      target.mRLFotter = null;
      target.mTVFotter = null;
      target.mTVFotterNum = null;
      target.mHead = null;
      target.mExitNick = null;
      target.mExitId = null;
      target.mFirstView = null;
      target.mChatView = null;
      target.mAddView = null;
      target.mContent = null;

      // Removing the listeners stops the views forwarding clicks to a target whose fields are now
      // null; the view references are then dropped.
      headView.setOnClickListener(null);
      headView = null;
      chatView.setOnClickListener(null);
      chatView = null;
      addView.setOnClickListener(null);
      addView = null;
      deleteView.setOnClickListener(null);
      deleteView = null;

      this.target = null;
    }
  }
}
