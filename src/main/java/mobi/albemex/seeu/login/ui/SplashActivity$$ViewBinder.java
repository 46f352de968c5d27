/*
 * Binds the seven view fields of a SplashActivity and wires its next button to the activity's
 * onClick, then undoes both on unbind. bind casts the source object to the activity type and
 * passes it to createBinding, which returns a Binding. The Binding constructor does every view
 * lookup at once. It keeps the target and the clickable view so that unbind can clear the fields
 * and detach the listener. unbind is meant to run once: it nulls the target, so a second call
 * throws.
 */
package mobi.albemex.seeu.login.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.BindingFactory;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements BindingFactory {

    @Override
    public Unbinder bind(ViewFinder finder, Object source, Object root) {
        return createBinding(finder, (T) source, root);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new Binding<T>(target, finder, source);
    }

    public static class Binding<T extends SplashActivity> implements Unbinder {

        protected T target;
        /**
         * Kept only so that unbind can remove the click listener it set on this view.
         */
        private View clickView;

        protected Binding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            //noinspection ResourceType
            target.checkloginstatusActivityImage = finder.findViewAsType(source, R.id.checkloginstatus_activity_image, "field 'checkloginstatusActivityImage'", SimpleDraweeView.class);
            // Uses findView instead of findViewAsType because this one view is both a field and a
            // click target; the cast to TextView follows separately.
            View view = finder.findView(source, R.id.checkloginstatus_activity_next, "field 'checkloginstatusActivityNext' and method 'onClick'");
            //noinspection ResourceType
            target.checkloginstatusActivityNext = (TextView) view;
            clickView = view;
            // The listener calls the activity's onClick through the captured final target, so the
            // activity's own throttling logic decides what a click does.
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick();
                }
            });
            target.splashAdvertising = finder.findViewAsType(source, R.id.splash_advertising, "field 'splashAdvertising'", RelativeLayout.class);
            target.splashHeader = finder.findViewAsType(source, R.id.splash_header, "field 'splashHeader'", HeadView.class);
            target.splashTitle = finder.findViewAsType(source, R.id.splash_title, "field 'splashTitle'", TextView.class);
            target.splashData = finder.findViewAsType(source, R.id.splash_data, "field 'splashData'", LinearLayout.class);
            target.splashWelcome = finder.findViewAsType(source, R.id.splash_welcome, "field 'splashWelcome'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run; calling it twice fails here instead of
            // silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.checkloginstatusActivityImage = null;
            target.checkloginstatusActivityNext = null;
            target.splashAdvertising = null;
            target.splashHeader = null;
            target.splashTitle = null;
            target.splashData = null;
            target.splashWelcome = null;

            // Detaching the listener drops the anonymous class's reference to the activity, so the
            // view no longer holds on to it.
            clickView.setOnClickListener(null);
            clickView = null;

            this.target = null;
        }
    }
}
