/*
 * Connects WorksUserInfoView to its layout. bind casts the target, and createUnbinder builds a
 * Bindings object that fills nine view fields and routes taps on the avatar, chat and unfollow
 * views to the view's onClick. The three clickable views are also kept in Bindings so unbind can
 * remove their listeners. unbind clears the fields, then the listeners, then the target, and a
 * second call throws IllegalStateException.
 */
package mobi.albemex.seeu.play.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class WorksUserInfoView$$ViewBinder<T extends WorksUserInfoView> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target,
      Object source) {
    return new Bindings<T>(target, finder, source);
  }

  public static class Bindings<T extends WorksUserInfoView> implements Unbinder {
    protected T target;

    /**
     * References kept only to detach listeners in unbind.
     */
    private View userIconClick;
    private View chatClick;
    private View unfollowClick;

    protected Bindings(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each clickable view is looked up once as a View, cast for the field, then given a listener
      // that forwards to target.onClick.
      View view = finder.findView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
      target.userIcon = (SimpleDraweeView) finder.castView(view, R.id.user_icon, "field 'userIcon'");
      userIconClick = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.nickName = finder.findViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
      target.auth = finder.findViewAsType(source, R.id.auth, "field 'auth'", ImageView.class);
      target.carCerti = finder.findViewAsType(source, R.id.car_certi, "field 'carCerti'", ImageView.class);
      view = finder.findView(source, R.id.btn_chat, "field 'btnChat' and method 'onClick'");
      target.btnChat = (ImageView) finder.castView(view, R.id.btn_chat, "field 'btnChat'");
      chatClick = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // btnFollow is bound as a field only and gets no click listener, unlike btnUnFollow.
      target.btnFollow = finder.findViewAsType(source, R.id.btn_follow, "field 'btnFollow'", ImageView.class);
      view = finder.findView(source, R.id.btn_unfollow, "field 'btnUnFollow' and method 'onClick'");
      target.btnUnFollow = (ImageView) finder.castView(view, R.id.btn_unfollow, "field 'btnUnFollow'");
      unfollowClick = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.difftime = finder.findViewAsType(source, R.id.difftime, "field 'difftime'", TextView.class);
      target.distance = finder.findViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings already released, so only the first unbind succeeds.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.userIcon = null;
      target.nickName = null;
      target.auth = null;
      target.carCerti = null;
      target.btnChat = null;
      target.btnFollow = null;
      target.btnUnFollow = null;
      target.difftime = null;
      target.distance = null;

      // Listeners are removed so the views stop referring to this Bindings and its target.
      userIconClick.setOnClickListener(null);
      userIconClick = null;
      chatClick.setOnClickListener(null);
      chatClick = null;
      unfollowClick.setOnClickListener(null);
      unfollowClick = null;

      // Cleared last, after every field and listener has been reset.
      this.target = null;
    }
  }
}
