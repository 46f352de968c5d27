/*
 * Binds an InvitationDialog's views to its fields and sends clicks on three of them to its
 * onClick, then undoes all of it on unbind. bind returns a binding object whose constructor looks
 * up each view by id through the ViewFinder and stores it in the dialog's field. For the close,
 * head and button views it also keeps its own reference and installs a ClickListener that forwards
 * to target.onClick. unbind nulls the dialog's six fields, detaches the three listeners and clears
 * target, so a second unbind throws.
 */
package mobi.albemex.seeu.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class InvitationDialog$$ViewBinder<T extends InvitationDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(ViewFinder finder, final T target, Object source) {
    return new InvitationDialogBinding<>(target, finder, source);
  }

  public static class InvitationDialogBinding<T extends InvitationDialog> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listener from the same view it was installed on.
     */
    private View closeView;

    private View headView;

    private View buttonView;

    protected InvitationDialogBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      // The view is fetched once and used for both the cast field and the listener, so the field
      // and the clicked view are the same object.
      view = finder.findRequiredView(source, R.id.invitation_close, "field 'invitationClose' and method 'onClick'");
      target.invitationClose = finder.castView(view, R.id.invitation_close, "field 'invitationClose'");
      closeView = view;
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.invitationCenter = finder.findRequiredViewAsType(source, R.id.invitation_center, "field 'invitationCenter'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.invitation_head, "field 'invitationHead' and method 'onClick'");
      target.invitationHead = finder.castView(view, R.id.invitation_head, "field 'invitationHead'");
      headView = view;
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.invitationContent = finder.findRequiredViewAsType(source, R.id.invitation_content, "field 'invitationContent'", TextView.class);
      view = finder.findRequiredView(source, R.id.invitation_button, "field 'invitationButton' and method 'onClick'");
      target.invitationButton = finder.castView(view, R.id.invitation_button, "field 'invitationButton'");
      buttonView = view;
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.invitationLay = finder.findRequiredViewAsType(source, R.id.invitation_lay, "field 'invitationLay'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // target doubles as the bound flag: it is null only after an earlier unbind, so a repeat
      // call throws instead of touching cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.invitationClose = null;
      target.invitationCenter = null;
      target.invitationHead = null;
      target.invitationContent = null;
      target.invitationButton = null;
      target.invitationLay = null;

      // Removing the listeners drops the anonymous ClickListeners, which capture target, so these
      // views no longer hold the dialog.
      closeView.setOnClickListener(null);
      closeView = null;
      headView.setOnClickListener(null);
      headView = null;
      buttonView.setOnClickListener(null);
      buttonView = null;

      this.target = null;
    }
  }
}
