/*
 * Wrapper view made Checkable by passing every check-state call through to the wrapped item, so
 * that item must implement Checkable.
 */
package unnamed;

import android.content.Context;
import android.widget.Checkable;

import mobi.albemex.seeu.widget.stickylistheader.WrapperView;

class CheckableWrapperView extends WrapperView implements Checkable {

    public CheckableWrapperView(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        // A wrapped item that is not Checkable makes this cast throw ClassCastException.
        return ((Checkable) item).isChecked();
    }

    @Override
    public void setChecked(boolean aChecked) {
        ((Checkable) item).setChecked(aChecked);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
