/*
 * Fills the view fields of a MessageSearchActivity by resource id through Finder when a Binding is
 * built. unbind() sets those fields and its own target back to null, so a second unbind() finds no
 * target and throws IllegalStateException.
 */
package mobi.albemex.seeu.chat.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.Finder;
import unnamed.ViewBinder;

public class MessageSearchActivity$$ViewBinder<T extends MessageSearchActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast to T is unchecked, so a target that is not a MessageSearchActivity fails here
        // with ClassCastException.
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new Binding(target, finder, source);
    }

    public static class Binding<T extends MessageSearchActivity> implements Unbinder {
        protected T target;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;

            target.mEdtSearch = finder.findRequiredViewAsType(source, R.id.edt_message_search, "field 'mEdtSearch'", EditText.class);
            target.mIVClear = finder.findRequiredViewAsType(source, R.id.iv_message_clear, "field 'mIVClear'", ImageView.class);
            // mIVClose is found without a type check and is stored as a plain View.
            target.mIVClose = finder.findRequiredView(source, R.id.tv_close, "field 'mIVClose'");
            target.mRcvMessageView = finder.findRequiredViewAsType(source, R.id.rcv_message_list, "field 'mRcvMessageView'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mEdtSearch = null;
            target.mIVClear = null;
            target.mIVClose = null;
            target.mRcvMessageView = null;

            // Dropping the target is what triggers the already-cleared check above on a repeated
            // unbind.
            this.target = null;
        }
    }
}
