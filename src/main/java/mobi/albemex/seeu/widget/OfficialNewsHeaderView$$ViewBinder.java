/*
 * Attaches the four views of an OfficialNewsHeaderView layout to its fields and detaches them on
 * unbind. bind casts the target and delegates to createBinding. The OfficialNewsHeaderBinding
 * constructor fills every field at once and keeps the target so that unbind can clear them, which
 * it allows only once.
 */
package mobi.albemex.seeu.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class OfficialNewsHeaderView$$ViewBinder<T extends OfficialNewsHeaderView> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new OfficialNewsHeaderBinding<>(target, finder, source);
    }

    public static class OfficialNewsHeaderBinding<T extends OfficialNewsHeaderView> implements Unbinder {

        protected T target;


        protected OfficialNewsHeaderBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;
            // Each lookup passes a description naming the field it fills. The order of these
            // assignments does not matter, because none depends on another.
            target.messageSysOff = finder.findRequiredViewAsType(source, R.id.message_sys_off, "field 'messageSysOff'", TextView.class);
            target.messageSysText = finder.findRequiredViewAsType(source, R.id.message_sys_text, "field 'messageSysText'", TextView.class);
            target.messageSysDw = finder.findRequiredViewAsType(source, R.id.message_sys_dw, "field 'messageSysDw'", ImageView.class);
            target.messageSysTitle = finder.findRequiredViewAsType(source, R.id.message_sys_title, "field 'messageSysTitle'", TextView.class);
        }

        @Override
        public void unbind() {
            // Fields are cleared through this.target while it is still set; nulling it last is
            // what makes a second unbind reach the IllegalStateException.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.target.messageSysOff = null;
                this.target.messageSysText = null;
                this.target.messageSysDw = null;
                this.target.messageSysTitle = null;


                this.target = null;
            }
        }
    }
}
