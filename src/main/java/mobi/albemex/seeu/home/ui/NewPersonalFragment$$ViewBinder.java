/*
 * Binds NewPersonalFragment's view fields to views in its layout, routes clicks on seven of those
 * views to the fragment's onClick, and undoes all of it on request. bind casts the target and
 * hands off to createUnbinder, whose ViewUnbinder constructor does every lookup through the given
 * ViewFinder. The constructor keeps the seven clickable views in its own fields so that unbind can
 * later remove their listeners. unbind clears every field it set, detaches the listeners and drops
 * the target. A second unbind call therefore throws instead of running twice.
 */
package mobi.albemex.seeu.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.ARGameScoreView;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ClickListener;
import unnamed.TargetBinder;
import unnamed.ViewFinder;

/**
 * The target must be a NewPersonalFragment, because every lookup writes straight into that
 * fragment's package-visible fields.
 */
public class NewPersonalFragment$$ViewBinder<T extends NewPersonalFragment> implements TargetBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // The cast to T erases to NewPersonalFragment, so a target of any other type fails here
        // with ClassCastException before any view is looked up.
        return createUnbinder(finder, (T) target, source);
    }

    /**
     * This is a separate method so a subclass can return its own Unbinder while bind keeps the
     * cast in one place.
     */
    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target until unbind and holds each view that has a click listener, because the
     * fragment's own fields are nulled first and could not be used to reach those views
     * afterwards.
     */
    public static class ViewUnbinder<T extends NewPersonalFragment> implements Unbinder {
        /**
         * A null target marks the bindings as cleared. unbind checks this before doing anything
         * else.
         */
        protected T target;
        /**
         * These seven fields exist only so unbind can call setOnClickListener(null) on the exact
         * views that received listeners in the constructor.
         */
        private View addfollowView;
        private View sendView;
        private View bottomUpView;
        private View bottomEditView;
        private View argameView;
        private View payAttentionGuideView;
        private View chatGuideView;

        /**
         * The source must hold a view for each id below. The quoted text passed with each lookup
         * names the target field, plus the click method where one is wired.
         */
        protected ViewUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            target.newpersonalRecyclerView = finder.findViewAsType(source, R.id.newpersonal_RecyclerView, "field 'newpersonalRecyclerView'", BRecyclerView.class);
            target.toolbar = finder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
            target.newpersonalData = finder.findViewAsType(source, R.id.newpersonal_data, "field 'newpersonalData'", ImageView.class);
            target.newpersonalBack = finder.findViewAsType(source, R.id.newpersonal_back, "field 'newpersonalBack'", ImageView.class);
            target.newpersonalNicknamePlaceholder = finder.findViewAsType(source, R.id.newpersonal_nickname_placeholder, "field 'newpersonalNicknamePlaceholder'", TextView.class);
            // findView is used without a type check here because the fragment declares toobarLay
            // as a plain View.
            target.toobarLay = finder.findView(source, R.id.toobar_lay, "field 'toobarLay'");
            target.newpersonalAddfollowImg = finder.findViewAsType(source, R.id.newpersonal_addfollow_img, "field 'newpersonalAddfollowImg'", ImageView.class);
            target.newpersonalAddfollowText = finder.findViewAsType(source, R.id.newpersonal_addfollow_text, "field 'newpersonalAddfollowText'", TextView.class);
            // Each clickable view is looked up once as a plain View and kept. castView then gives
            // the same object to the typed fragment field, so the field and the listener always
            // refer to one view.
            addfollowView = finder.findView(source, R.id.newpersonal_addfollow, "field 'newpersonalAddfollow' and method 'onClick'");
            target.newpersonalAddfollow = (LinearLayout) finder.castView(addfollowView, R.id.newpersonal_addfollow, "field 'newpersonalAddfollow'");
            // Each listener only forwards the clicked view to target.onClick, which branches on
            // the view id. The ids wired here must match the cases handled there, or clicks on an
            // unmatched view do nothing.
            addfollowView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    // The listener captures the final constructor parameter rather than
                    // this.target, so it keeps calling the fragment until unbind removes the
                    // listener.
                    target.onClick(p0);
                }
            });
            sendView = finder.findView(source, R.id.newpersonal_send, "field 'newpersonalSend' and method 'onClick'");
            target.newpersonalSend = (LinearLayout) finder.castView(sendView, R.id.newpersonal_send, "field 'newpersonalSend'");
            sendView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.newpersonalBottomOther = finder.findViewAsType(source, R.id.newpersonal_bottom_other, "field 'newpersonalBottomOther'", LinearLayout.class);
            target.newpersonalBottomMe = finder.findViewAsType(source, R.id.newpersonal_bottom_me, "field 'newpersonalBottomMe'", LinearLayout.class);
            target.newpersonalBottomLay = finder.findViewAsType(source, R.id.newpersonal_bottom_lay, "field 'newpersonalBottomLay'", LinearLayout.class);
            target.newpersonalNicknamePlaceholderLay = finder.findViewAsType(source, R.id.newpersonal_nickname_placeholder_lay, "field 'newpersonalNicknamePlaceholderLay'", RelativeLayout.class);
            target.toolbarBgL = finder.findView(source, R.id.toolbar_bg_l, "field 'toolbarBgL'");
            target.newpersonalOnline = finder.findViewAsType(source, R.id.newpersonal_online, "field 'newpersonalOnline'", TextView.class);
            target.newpersonalOnline2 = finder.findViewAsType(source, R.id.newpersonal_online2, "field 'newpersonalOnline2'", TextView.class);
            bottomUpView = finder.findView(source, R.id.newpersonal_bottom_up, "field 'newpersonalBottomUp' and method 'onClick'");
            target.newpersonalBottomUp = (LinearLayout) finder.castView(bottomUpView, R.id.newpersonal_bottom_up, "field 'newpersonalBottomUp'");
            bottomUpView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            bottomEditView = finder.findView(source, R.id.newpersonal_bottom_edit, "field 'newpersonalBottomEdit' and method 'onClick'");
            target.newpersonalBottomEdit = (RelativeLayout) finder.castView(bottomEditView, R.id.newpersonal_bottom_edit, "field 'newpersonalBottomEdit'");
            bottomEditView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            argameView = finder.findView(source, R.id.newpersonal_argmae, "field 'newpersonalArgmae' and method 'onClick'");
            // The layout view for this id must be an ARGameScoreView, or the cast into the typed
            // field fails at bind time.
            target.newpersonalArgmae = (ARGameScoreView) finder.castView(argameView, R.id.newpersonal_argmae, "field 'newpersonalArgmae'");
            argameView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.newpersonalBottomEditS = finder.findViewAsType(source, R.id.newpersonal_bottom_edit_s, "field 'newpersonalBottomEditS'", ImageView.class);
            payAttentionGuideView = finder.findView(source, R.id.newpersonal_pay_attention_to_guide_the, "field 'newpersonalPayAttentionToGuideThe' and method 'onClick'");
            target.newpersonalPayAttentionToGuideThe = (LinearLayout) finder.castView(payAttentionGuideView, R.id.newpersonal_pay_attention_to_guide_the, "field 'newpersonalPayAttentionToGuideThe'");
            payAttentionGuideView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            chatGuideView = finder.findView(source, R.id.newpersonal_chat_to_guide, "field 'newpersonalChatToGuide' and method 'onClick'");
            target.newpersonalChatToGuide = (LinearLayout) finder.castView(chatGuideView, R.id.newpersonal_chat_to_guide, "field 'newpersonalChatToGuide'");
            chatGuideView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // A local copy is used so that the null check and the field clearing both work on the
            // same reference.
            T target = this.target;
            // Calling unbind a second time lands here, because the last step of the first call set
            // target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Every field that the constructor assigned is set back to null, so the fragment keeps
            // no references to the views it was bound to.
            target.newpersonalRecyclerView = null;
            target.toolbar = null;
            target.newpersonalData = null;
            target.newpersonalBack = null;
            target.newpersonalNicknamePlaceholder = null;
            target.toobarLay = null;
            target.newpersonalAddfollowImg = null;
            target.newpersonalAddfollowText = null;
            target.newpersonalAddfollow = null;
            target.newpersonalSend = null;
            target.newpersonalBottomOther = null;
            target.newpersonalBottomMe = null;
            target.newpersonalBottomLay = null;
            target.newpersonalNicknamePlaceholderLay = null;
            target.toolbarBgL = null;
            target.newpersonalOnline = null;
            target.newpersonalOnline2 = null;
            target.newpersonalBottomUp = null;
            target.newpersonalBottomEdit = null;
            target.newpersonalArgmae = null;
            target.newpersonalBottomEditS = null;
            target.newpersonalPayAttentionToGuideThe = null;
            target.newpersonalChatToGuide = null;

            // Listeners are detached before the view references are dropped. Once a field is
            // nulled, its view can no longer be reached to remove the listener.
            addfollowView.setOnClickListener(null);
            addfollowView = null;
            sendView.setOnClickListener(null);
            sendView = null;
            bottomUpView.setOnClickListener(null);
            bottomUpView = null;
            bottomEditView.setOnClickListener(null);
            bottomEditView = null;
            argameView.setOnClickListener(null);
            argameView = null;
            payAttentionGuideView.setOnClickListener(null);
            payAttentionGuideView = null;
            chatGuideView.setOnClickListener(null);
            chatGuideView = null;
            // This is done last, so the cleared marker is set only after every field and listener
            // has been released.
            this.target = null;
        }
    }
}
