/*
 * Looks up each view of a PlayWorksHolder by layout id through a ViewFinder, stores it in the
 * holder's field, and clears those fields again on unbind. bind casts the target and hands off to
 * createUnbinder. The HolderUnbinder constructor performs all thirteen lookups and keeps the
 * holder, so that unbind can null exactly the same fields. Each binding can be cleared once: a
 * second unbind throws.
 */
package mobi.albemex.seeu.play.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.play.widget.BigLikeAnimView;
import mobi.albemex.seeu.play.widget.WorksMaskInfoNewView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

/**
 * 绑定PlayWorksHolder的各个视图。
 */
public class PlayWorksHolder$$ViewBinder<T extends PlayWorksHolder> implements ViewBinder {

      @Override
      public Unbinder bind(ViewFinder finder, Object target, Object source) {
            // T erases to PlayWorksHolder, so a target of any other type fails here with a
            // ClassCastException.
            T ht = (T) target;

            return createUnbinder(finder,ht,source);
      }

      /**
       * bind always goes through this method, so a subclass binder can override it to return its
       * own Unbinder.
       */
      public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
            return new HolderUnbinder<T>(target,finder,source);
      }

      public static class   HolderUnbinder<T extends PlayWorksHolder > implements Unbinder{
          protected T holder;

          /**
           * All lookups run inside the constructor, so the holder's fields are filled as soon as
           * the unbinder exists.
           */
          protected HolderUnbinder(T target,ViewFinder finder,Object source){
                this.holder=target;

                target.playParentFrame = finder.findViewAsType(source, R.id.play_parent_frame, "field 'playParentFrame'", RelativeLayout.class);
                target.playFrame = finder.findViewAsType(source, R.id.play_frame, "field 'playFrame'", FrameLayout.class);
                target.mWorkFilePhotoView = finder.findViewAsType(source, R.id.works_image, "field 'mWorkFilePhotoView'", SimpleDraweeView.class);
                // maskRound and maskBottom are plain View fields, so they use findView without a
                // target class; the other fields are looked up with their concrete widget types.
                target.maskRound = finder.findView(source, R.id.mask_round, "field 'maskRound'");
                target.maskBottom = finder.findView(source, R.id.maskBottom, "field 'maskBottom'");
                target.playInfoMainLay = finder.findViewAsType(source, R.id.play_info_main_lay, "field 'playInfoMainLay'", RelativeLayout.class);
                target.worksMaskInfoView = finder.findViewAsType(source, R.id.worksMaskInfoView, "field 'worksMaskInfoView'", WorksMaskInfoNewView.class);
                target.coverImage = finder.findViewAsType(source, R.id.cover_image, "field 'coverImage'", SimpleDraweeView.class);
                target.bigLikeAnimView = finder.findViewAsType(source, R.id.bigLikeAnimView, "field 'bigLikeAnimView'", BigLikeAnimView.class);
                target.worksHeadLay = finder.findViewAsType(source, R.id.works_head_lay, "field 'worksHeadLay'", RelativeLayout.class);
                target.textcontentLay = finder.findViewAsType(source, R.id.textcontent_lay, "field 'textcontentLay'", LinearLayout.class);
                target.textcontentIco = finder.findViewAsType(source, R.id.textcontent_ico, "field 'textcontentIco'", ImageView.class);
                target.textcontent = finder.findViewAsType(source, R.id.textcontent, "field 'textcontent'", TextView.class);
          }

          /**
           * Nulls every field that the constructor assigned, so the holder drops its view
           * references when the item is released.
           */
          @Override public void unbind() {
                T ht = holder;
                // holder is nulled at the end of the first unbind, so a repeated call lands here
                // instead of silently clearing the fields again.
                if (ht == null) {
                      throw new IllegalStateException("Bindings already cleared.");
                }


                ht.playParentFrame = null;
                ht.playFrame = null;
                ht.mWorkFilePhotoView = null;
                ht.maskRound = null;
                ht.maskBottom = null;
                ht.playInfoMainLay = null;
                ht.worksMaskInfoView = null;
                ht.coverImage = null;
                ht.bigLikeAnimView = null;
                ht.worksHeadLay = null;
                ht.textcontentLay = null;
                ht.textcontentIco = null;
                ht.textcontent = null;

                holder=null;
          }
     }
}
