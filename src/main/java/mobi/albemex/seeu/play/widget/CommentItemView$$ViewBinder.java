/*
 * Connects the annotated view fields of a CommentItemView to the views in its layout. bind casts
 * the target and creates a Binding, whose constructor looks up each layout id through the
 * ViewFinder and assigns the typed view to the matching field. unbind nulls those same fields and
 * then drops its own target reference, so a Binding can be used only once.
 */
package mobi.albemex.seeu.play.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class CommentItemView$$ViewBinder<T extends CommentItemView> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // The cast is unchecked, so target must be a CommentItemView or a subclass of it.
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new Binding(target, finder, source);
  }

  public static class Binding<T extends CommentItemView> implements Unbinder {
    protected T target;

    protected Binding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each lookup pairs one layout id with one field of the target, with a description string
      // naming that field. The fields are set in declaration order.
      target.headImage = finder.findViewAsType(source, R.id.head_image, "field 'headImage'", HeadView.class);
      target.nickName = finder.findViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
      target.mTVAuthor = finder.findViewAsType(source, R.id.tv_author, "field 'mTVAuthor'", TextView.class);
      target.mTVReplace = finder.findViewAsType(source, R.id.tv_replace, "field 'mTVReplace'", TextView.class);
      target.mTVReplaceName = finder.findViewAsType(source, R.id.tv_replace_name, "field 'mTVReplaceName'", TextView.class);
      target.comment = finder.findViewAsType(source, R.id.comment, "field 'comment'", EmojiconTextView.class);
      target.iv_comment_like = finder.findViewAsType(source, R.id.iv_comment_like, "field 'iv_comment_like'", ImageView.class);
      target.tv_like_count = finder.findViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
      target.mIVSuper = finder.findViewAsType(source, R.id.iv_super, "field 'mIVSuper'", ImageView.class);
      target.ll_like = finder.findViewAsType(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
      target.timeAndLocation = finder.findViewAsType(source, R.id.tv_time_and_location, "field 'timeAndLocation'", TextView.class);
      target.contentItem = finder.findViewAsType(source, R.id.contentItem, "field 'contentItem'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared at the end of the first call, so any second call to unbind fails
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // These assignments mirror the lookups in the constructor one for one. A field bound there
      // but not cleared here would keep its view reachable from the target.
      target.headImage = null;
      target.nickName = null;
      target.mTVAuthor = null;
      target.mTVReplace = null;
      target.mTVReplaceName = null;
      target.comment = null;
      target.iv_comment_like = null;
      target.tv_like_count = null;
      target.mIVSuper = null;
      target.ll_like = null;
      target.timeAndLocation = null;
      target.contentItem = null;

      // Clearing the target last makes the null check above detect any later call.
      this.target = null;
    }
  }
}
