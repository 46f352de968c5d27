/*
 * Fills the view fields of a MyFragmeng and routes its clickable views to the fragment's onClick,
 * then undoes all of it on request. bind narrows the target to T and hands off to createUnbinder,
 * which builds a FragmentUnbinder. That constructor does the whole binding: it asks the finder for
 * each of the 35 view fields by resource id within the given source. Fourteen of those views also
 * get a ClickListener that forwards to target.onClick, and the unbinder keeps each of them in a
 * private field. unbind clears the 35 target fields, detaches those 14 listeners and drops the
 * target, so one unbinder serves a single bind and unbind cycle.
 */
package mobi.albemex.seeu.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.ChatMessageView;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.view.HeaderView;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MyFragmeng$$ViewBinder<T extends MyFragmeng> implements  ViewBinder {

    /**
     * t is the object whose fields get filled, and object is the source passed unchanged to every
     * finder lookup. The cast to T is unchecked by the compiler, and t has to be a MyFragmeng
     * because the constructor writes its fields directly.
     */
    @Override
    public Unbinder bind(ViewFinder finder, Object t, Object object) {
        Unbinder unbinder = createUnbinder(finder, (T) t, object);
        return unbinder;
    }

    /**
     * Kept apart from bind so the construction step can be replaced. Each call returns a new
     * FragmentUnbinder, so binding the same fragment twice gives two unbinders that share one
     * target, and each of them can be unbound once.
     */
    public Unbinder createUnbinder(ViewFinder finder, T t, Object o) {
        
        return new FragmentUnbinder<T>(t, finder, o);
        
    }

    public static class FragmentUnbinder<T extends MyFragmeng> implements Unbinder {
        /**
         * Non-null from construction until unbind. unbind checks it first and sets it to null
         * last, and that is how a second unbind is detected.
         */
        protected T target;

        /**
         * Each of these fourteen View fields holds a view whose click listener this unbinder set.
         * unbind can then remove the listener from that exact object after the target's own typed
         * field has already been cleared.
         */
        private View nameView;

        private View taskView;

        private View followView;

        private View fansView;

        private View moneyView;

        private View visitorsView;

        private View draftView;

        private View setView;

        private View loginOkView;

        private View loginNoView;

        private View vipView;

        private View arView;

        private View signLayView;

        private View integralShopView;

        /**
         * Runs every lookup eagerly and writes each result straight into the target's
         * package-level fields. The quoted strings passed to the finder name the field, and for
         * clickable views also the onClick method, that the lookup is for. If any lookup throws,
         * the fields set before it stay set and no unbinder is returned.
         */
        protected FragmentUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;
            
            // Plain fields use findViewAsType, which is given the expected class. The clickable
            // fields below use findView and then castView instead, because the uncast View is
            // needed again for the listener and for unbind.
            target.mVVMessage = finder.findViewAsType(source, R.id.myfragment_view, "field 'mVVMessage'", ChatMessageView.class);
            View nameButton = finder.findView(source, R.id.myfragment_name, "field 'myfragmentName' and method 'onClick'");
            target.myfragmentName = (TextView) finder.castView(nameButton, R.id.myfragment_name, "field 'myfragmentName'");
            nameView = nameButton;
            // Every listener forwards the clicked view to the single target.onClick, which tells
            // the views apart by id. Inside the listener, target is the constructor parameter,
            // which shadows the field. Clearing this.target in unbind therefore does not stop the
            // forwarding; only removing the listener does.
            nameButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            // Display-only views such as counters and labels get no listener and no private copy,
            // so unbind reaches them only through the target.
            target.myfragmentFoucs = finder.findViewAsType(source, R.id.myfragment_foucs, "field 'myfragmentFoucs'", TextView.class);
            target.myfragmentFans = finder.findViewAsType(source, R.id.myfragment_fans, "field 'myfragmentFans'", TextView.class);
            target.myfragmentVisitorsNum = finder.findViewAsType(source, R.id.myfragment_visitors_num, "field 'myfragmentVisitorsNum'", TextView.class);
            target.myfragmentSetRisk = finder.findViewAsType(source, R.id.myfragment_set_risk, "field 'myfragmentSetRisk'", LinearLayout.class);
            View taskButton = finder.findView(source, R.id.myfragment_task, "field 'myfragmentTask' and method 'onClick'");
            target.myfragmentTask = (LinearLayout) finder.castView(taskButton, R.id.myfragment_task, "field 'myfragmentTask'");
            taskView = taskButton;
            taskButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            target.myfragmentTaskText = finder.findViewAsType(source, R.id.myfragment_task_text, "field 'myfragmentTaskText'", TextView.class);
            target.myfragmentHeader = finder.findViewAsType(source, R.id.myfragment_header, "field 'myfragmentHeader'", HeadView.class);
            target.myfragmentCertification = finder.findViewAsType(source, R.id.myfragment_certification, "field 'myfragmentCertification'", TextView.class);
            target.myfragmentWork = finder.findViewAsType(source, R.id.myfragment_work, "field 'myfragmentWork'", TextView.class);
            target.myfragmentWorkLay = finder.findViewAsType(source, R.id.myfragment_work_lay, "field 'myfragmentWorkLay'", LinearLayout.class);
            View followButton = finder.findView(source, R.id.myfragment_foucs_lay, "field 'myfragmentFoucsLay' and method 'onClick'");
            target.myfragmentFoucsLay = (LinearLayout) finder.castView(followButton, R.id.myfragment_foucs_lay, "field 'myfragmentFoucsLay'");
            followView = followButton;
            followButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            View fansButton = finder.findView(source, R.id.myfragment_fans_lay, "field 'myfragmentFansLay' and method 'onClick'");
            target.myfragmentFansLay = (LinearLayout) finder.castView(fansButton, R.id.myfragment_fans_lay, "field 'myfragmentFansLay'");
            fansView = fansButton;
            fansButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            View moneyButton = finder.findView(source, R.id.myfragment_money, "field 'myfragmentMoney' and method 'onClick'");
            target.myfragmentMoney = (LinearLayout) finder.castView(moneyButton, R.id.myfragment_money, "field 'myfragmentMoney'");
            moneyView = moneyButton;
            moneyButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            View visitorsButton = finder.findView(source, R.id.myfragment_visitors, "field 'myfragmentVisitors' and method 'onClick'");
            target.myfragmentVisitors = (LinearLayout) finder.castView(visitorsButton, R.id.myfragment_visitors, "field 'myfragmentVisitors'");
            visitorsView = visitorsButton;
            visitorsButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            View draftButton = finder.findView(source, R.id.myfragment_draft, "field 'myfragmentDraft' and method 'onClick'");
            target.myfragmentDraft = (LinearLayout) finder.castView(draftButton, R.id.myfragment_draft, "field 'myfragmentDraft'");
            draftView = draftButton;
            draftButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            View setButton = finder.findView(source, R.id.myfragment_set, "field 'myfragmentSet' and method 'onClick'");
            target.myfragmentSet = (LinearLayout) finder.castView(setButton, R.id.myfragment_set, "field 'myfragmentSet'");
            setView = setButton;
            setButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            // Title and top container get no listener here; MyFragmeng.initViews gives the title
            // its own left and right button handlers.
            target.myfragmentTitle = finder.findViewAsType(source, R.id.myfragment_title, "field 'myfragmentTitle'", HeaderView.class);
            target.myfragmentTop = finder.findViewAsType(source, R.id.myfragment_top, "field 'myfragmentTop'", LinearLayout.class);
            View loginOkButton = finder.findView(source, R.id.myfragment_login_ok, "field 'myfragmentLoginOk' and method 'onClick'");
            target.myfragmentLoginOk = (LinearLayout) finder.castView(loginOkButton, R.id.myfragment_login_ok, "field 'myfragmentLoginOk'");
            loginOkView = loginOkButton;
            loginOkButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            View loginNoButton = finder.findView(source, R.id.myfragment_login_no, "field 'myfragmentLoginNo' and method 'onClick'");
            target.myfragmentLoginNo = (LinearLayout) finder.castView(loginNoButton, R.id.myfragment_login_no, "field 'myfragmentLoginNo'");
            loginNoView = loginNoButton;
            loginNoButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            View vipButton = finder.findView(source, R.id.myfragment_lay_vip, "field 'myfragmentLayVip' and method 'onClick'");
            target.myfragmentLayVip = (LinearLayout) finder.castView(vipButton, R.id.myfragment_lay_vip, "field 'myfragmentLayVip'");
            vipView = vipButton;
            vipButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            target.myfragmentDraftNum = finder.findViewAsType(source, R.id.myfragment_draft_num, "field 'myfragmentDraftNum'", TextView.class);
            target.myfragmentTaskRed = finder.findViewAsType(source, R.id.myfragment_task_red, "field 'myfragmentTaskRed'", ImageView.class);
            // The AR entry is an ImageView rather than a layout, so castView's result is cast to
            // ImageView; its clicks still reach the same onClick.
            View arButton = finder.findView(source, R.id.myfragment_ar, "field 'myfragmentAr' and method 'onClick'");
            target.myfragmentAr = (ImageView) finder.castView(arButton, R.id.myfragment_ar, "field 'myfragmentAr'");
            arView = arButton;
            arButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            target.myfragmentSignText = finder.findViewAsType(source, R.id.myfragment_sign_text, "field 'myfragmentSignText'", TextView.class);
            target.myfragmentSignImg = finder.findViewAsType(source, R.id.myfragment_sign_img, "field 'myfragmentSignImg'", ImageView.class);
            View signLayButton = finder.findView(source, R.id.myfragment_sign_lay, "field 'myfragmentSignLay' and method 'onClick'");
            target.myfragmentSignLay = (LinearLayout) finder.castView(signLayButton, R.id.myfragment_sign_lay, "field 'myfragmentSignLay'");
            signLayView = signLayButton;
            signLayButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            target.myfragmentSignBgImg = finder.findViewAsType(source, R.id.myfragment_sign_bg_img, "field 'myfragmentSignBgImg'", ImageView.class);
            target.myfragmentSignBgText = finder.findViewAsType(source, R.id.myfragment_sign_bg_text, "field 'myfragmentSignBgText'", TextView.class);
            target.myfragmentSignBg = finder.findViewAsType(source, R.id.myfragment_sign_bg, "field 'myfragmentSignBg'", LinearLayout.class);
            // The banner gets no listener from this binder. MyFragmeng.initViews attaches one when
            // a banner is configured, and unbind leaves that listener in place.
            target.myfragmentAdvertising = finder.findViewAsType(source, R.id.myfragment_advertising, "field 'myfragmentAdvertising'", SimpleDraweeView.class);
            View integralShopButton = finder.findView(source, R.id.myfragment_integral_shop, "field 'myfragmentIntegralShop' and method 'onClick'");
            target.myfragmentIntegralShop = (LinearLayout) finder.castView(integralShopButton, R.id.myfragment_integral_shop, "field 'myfragmentIntegralShop'");
            integralShopView = integralShopButton;
            integralShopButton.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                    
                }                 
              });
            target.myfragmentDraftPoints = finder.findViewAsType(source, R.id.myfragment_draft_points, "field 'myfragmentDraftPoints'", TextView.class);
        }

        /**
         * Works once; after it returns, every bound field of the target is null, and any target
         * code that still touches one will hit null.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds target already null and throws IllegalStateException before
            // reaching the view fields below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            
            // All 35 fields written by the constructor are cleared here, including the
            // display-only ones that have no private copy in this class.
            target.mVVMessage = null;
            target.myfragmentName = null;
            target.myfragmentFoucs = null;
            target.myfragmentFans = null;
            target.myfragmentVisitorsNum = null;
            target.myfragmentSetRisk = null;
            target.myfragmentTask = null;
            target.myfragmentTaskText = null;
            target.myfragmentHeader = null;
            target.myfragmentCertification = null;
            target.myfragmentWork = null;
            target.myfragmentWorkLay = null;
            target.myfragmentFoucsLay = null;
            target.myfragmentFansLay = null;
            target.myfragmentMoney = null;
            target.myfragmentVisitors = null;
            target.myfragmentDraft = null;
            target.myfragmentSet = null;
            target.myfragmentTitle = null;
            target.myfragmentTop = null;
            target.myfragmentLoginOk = null;
            target.myfragmentLoginNo = null;
            target.myfragmentLayVip = null;
            target.myfragmentDraftNum = null;
            target.myfragmentTaskRed = null;
            target.myfragmentAr = null;
            target.myfragmentSignText = null;
            target.myfragmentSignImg = null;
            target.myfragmentSignLay = null;
            target.myfragmentSignBgImg = null;
            target.myfragmentSignBgText = null;
            target.myfragmentSignBg = null;
            target.myfragmentAdvertising = null;
            target.myfragmentIntegralShop = null;
            target.myfragmentDraftPoints = null;

            // Listeners are removed through the private copies because the target fields are
            // already null at this point. Each copy is then dropped, so the unbinder stops
            // referencing the layout.
            nameView.setOnClickListener(null);
            nameView = null;

            taskView.setOnClickListener(null);
            taskView = null;

            followView.setOnClickListener(null);
            followView = null;

            fansView.setOnClickListener(null);
            fansView = null;

            moneyView.setOnClickListener(null);
            moneyView = null;

            visitorsView.setOnClickListener(null);
            visitorsView = null;

            draftView.setOnClickListener(null);
            draftView = null;

            setView.setOnClickListener(null);
            setView = null;

            loginOkView.setOnClickListener(null);
            loginOkView = null;

            loginNoView.setOnClickListener(null);
            loginNoView = null;

            vipView.setOnClickListener(null);
            vipView = null;

            arView.setOnClickListener(null);
            arView = null;

            signLayView.setOnClickListener(null);
            signLayView = null;

            integralShopView.setOnClickListener(null);
            integralShopView = null;

            // Cleared last, so the guard at the top trips only after the rest of the cleanup has
            // completed.
            this.target = null;
        }
    }
}
