/*
 * Binds a MessageFragment's header views: the add icon, the ignal text, the indicator and the
 * pager. It fills the fragment's fields and sends clicks on the first two views to onClick. The
 * binding keeps the two clickable views so that unbind can remove their listeners after clearing
 * all four fields.
 */
package mobi.albemex.seeu.home.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.OnViewClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new MessageFragment$$ViewBinder.MessageFragmentBinding(target, finder, source);
    }

    public static class MessageFragmentBinding<T extends MessageFragment> implements Unbinder {
        protected T target;
        private View frinedAddView;
        private View messageIgnalView;

        protected MessageFragmentBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;
            View view;
            // Each clickable view is looked up once and used both for the field and for the
            // listener. castView turns it into the field's declared type, and the text names both
            // uses for error messages.
            view = finder.findRequiredView(source, R.id.frined_add, "field \'mFrinedAdd\' and method \'onClick\'");
            target.mFrinedAdd = (ImageView) finder.castView(view, R.id.frined_add, "field \'mFrinedAdd\'");
            this.frinedAddView = view;
            view.setOnClickListener(new OnViewClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.message_ignal, "field \'mMessageIgnal\' and method \'onClick\'");
            target.mMessageIgnal = (TextView) finder.castView(view, R.id.message_ignal, "field \'mMessageIgnal\'");
            this.messageIgnalView = view;
            view.setOnClickListener(new OnViewClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The indicator and pager only get fields and no listener, so they are looked up and
            // typed in a single call.
            target.mIndicator = finder.findRequiredViewAsType(source, R.id.homepagemessage_indicator, "field \'mIndicator\'", MagicIndicator.class);
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.homepagemessage_viewpage, "field \'mViewPager\'", ViewPager.class);
        }

        @Override
        public void unbind() {
            // After one unbind the target is null, so a repeated call throws rather than touching
            // fields that were already cleared.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // The fragment's view fields are nulled before the listeners are detached; all
                // four must be null after this call.
                this.target.mFrinedAdd = null;
                this.target.mMessageIgnal = null;
                this.target.mIndicator = null;
                this.target.mViewPager = null;
                this.frinedAddView.setOnClickListener(null);
                this.frinedAddView = null;
                this.messageIgnalView.setOnClickListener(null);
                this.messageIgnalView = null;
                this.target = null;
            }
        }
    }
}
