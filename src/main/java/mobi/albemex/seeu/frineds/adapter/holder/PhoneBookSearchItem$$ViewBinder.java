/*
 * Binds the views of a phone-book search row to a PhoneBookSearchItem and sends their clicks to
 * its onClick, then undoes that binding. bind casts the target and hands off to createBinding,
 * which builds a PhoneBookSearchItemBinding. The binding's constructor looks up each view by id in
 * source through the ViewFinder and writes it into the holder's package-private fields. For the
 * four clickable views it also keeps its own reference, so unbind can later detach their
 * listeners. unbind clears every field it set and then drops target, so the binding can be used
 * once.
 */
package mobi.albemex.seeu.frineds.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class PhoneBookSearchItem$$ViewBinder<T extends PhoneBookSearchItem> implements ViewBinder {

    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object object) {
        // The unchecked cast is erased to PhoneBookSearchItem, so a target of any other class
        // fails with ClassCastException when createBinding is called.
        return createBinding(finder, (T) target, object);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object object) {
        return new PhoneBookSearchItemBinding<>(target, finder, object);
    }


    /**
     * Holds the bound target plus the clickable views, because unbind has to reach those views
     * again after the holder's fields are cleared.
     */
    public static class PhoneBookSearchItemBinding<T extends PhoneBookSearchItem> implements Unbinder {

        protected T target;
        private View headView;
        private View chatExitView;
        private View addExitView;
        /**
         * add_no_exit has no field on the holder, so this reference is the only way unbind can
         * reach that view.
         */
        private View addNoExitView;

        protected PhoneBookSearchItemBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            target.mContentView = finder.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
            target.mExitView = finder.findRequiredViewAsType(source, R.id.exit_view, "field 'mExitView'", RelativeLayout.class);
            target.mNoExitView = finder.findRequiredViewAsType(source, R.id.no_exit_view, "field 'mNoExitView'", RelativeLayout.class);
            // The head view is looked up once and used twice: cast into mHead, and given a click
            // listener.
            headView = finder.findRequiredView(source, R.id.head, "field 'mHead' and method 'onClick'");
            target.mHead = (SimpleDraweeView) finder.castView(headView, R.id.head, "field 'mHead'");
            // Each listener forwards to the holder's single onClick, which tells the buttons apart
            // by view id.
            headView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.mExitNick = finder.findRequiredViewAsType(source, R.id.nick, "field 'mExitNick'", TextView.class);
            target.mExitPhoneNick = finder.findRequiredViewAsType(source, R.id.phone_nick, "field 'mExitPhoneNick'", TextView.class);
            target.mExitId = finder.findRequiredViewAsType(source, R.id.id, "field 'mExitId'", TextView.class);
            target.mNOExitPhoneNick = finder.findRequiredViewAsType(source, R.id.no_exit_phone_nick, "field 'mNOExitPhoneNick'", TextView.class);
            chatExitView = finder.findRequiredView(source, R.id.chat_exit, "field 'mChat' and method 'onClick'");
            target.mChat = (TextView) finder.castView(chatExitView, R.id.chat_exit, "field 'mChat'");
            chatExitView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            addExitView = finder.findRequiredView(source, R.id.add_exit, "field 'mADD' and method 'onClick'");
            target.mADD = (TextView) finder.castView(addExitView, R.id.add_exit, "field 'mADD'");
            addExitView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // Only a click is bound here; the holder has no field for this view, unlike the other
            // three clickable views.
            addNoExitView = finder.findRequiredView(source, R.id.add_no_exit, "method 'onClick'");
            addNoExitView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran, so a second call throws instead of touching
            // views that were released.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                target.mContentView = null;
                target.mExitView = null;
                target.mNoExitView = null;
                target.mHead = null;
                target.mExitNick = null;
                target.mExitPhoneNick = null;
                target.mExitId = null;
                target.mNOExitPhoneNick = null;
                target.mChat = null;
                target.mADD = null;
                // The listener is removed before the reference is dropped, so the view can no
                // longer call back into a holder that has been unbound.
                headView.setOnClickListener(null);
                headView = null;
                chatExitView.setOnClickListener(null);
                chatExitView = null;
                addExitView.setOnClickListener(null);
                addExitView = null;
                addNoExitView.setOnClickListener(null);
                addNoExitView = null;
                // target is cleared last, so any later unbind call hits the IllegalStateException
                // above.
                this.target = null;
            }
        }
    }
}
