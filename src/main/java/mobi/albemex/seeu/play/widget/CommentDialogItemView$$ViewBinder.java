/*
 * Fills the twelve view fields of a CommentDialogItemView and clears them again. bind simply
 * delegates to createUnbinder. The unbinder it returns does all field assignment in its
 * constructor, looking each view up in source by layout id with the expected type. Its unbind
 * nulls every field that the constructor set.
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

public class CommentDialogItemView$$ViewBinder<T extends CommentDialogItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new CommentViewUnbinder(target,finder,source);
  }

  public static class CommentViewUnbinder<T extends CommentDialogItemView> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks the bindings as cleared.
     */
    protected T target;

    protected CommentViewUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      // headImage is requested as HeadView and comment as EmojiconTextView, so the views under
      // those ids must be of those types. The quoted string names the field alongside each id.
      target.headImage = finder.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", HeadView.class);
      target.nickName = finder.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
      target.mTVAuthor = finder.findRequiredViewAsType(source, R.id.tv_author, "field 'mTVAuthor'", TextView.class);
      target.mTVReplace = finder.findRequiredViewAsType(source, R.id.tv_replace, "field 'mTVReplace'", TextView.class);
      target.mTVReplaceName = finder.findRequiredViewAsType(source, R.id.tv_replace_name, "field 'mTVReplaceName'", TextView.class);
      target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EmojiconTextView.class);
      target.iv_comment_like = finder.findRequiredViewAsType(source, R.id.iv_comment_like, "field 'iv_comment_like'", ImageView.class);
      target.tv_like_count = finder.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
      target.mIVSuper = finder.findRequiredViewAsType(source, R.id.iv_super, "field 'mIVSuper'", ImageView.class);
      target.ll_like = finder.findRequiredViewAsType(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
      target.timeAndLocation = finder.findRequiredViewAsType(source, R.id.tv_time_and_location, "field 'timeAndLocation'", TextView.class);
      target.contentItem = finder.findRequiredViewAsType(source, R.id.contentItem, "field 'contentItem'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the last step below clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
      this.target = null;
    }
  }
}
