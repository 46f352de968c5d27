/*
 * Connects an ARGameEndDialog to its inflated layout. bind returns a Binding whose constructor
 * looks up each view by id through the ViewFinder and stores the root view and text views in the
 * dialog's package-visible fields. It also hooks six clickable views so that every tap goes to the
 * dialog's single onClick. The Binding keeps its own references to those six views because the
 * dialog has no fields for them, and unbind needs them to detach the listeners. unbind reverses
 * the construction and may run only once per Binding.
 */
package mobi.albemex.seeu.recorder.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ARGameEndDialog$$ViewBinder<T extends ARGameEndDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        // All lookups happen in the Binding constructor, so the dialog's fields are filled by the
        // time bind returns. The returned Unbinder is the only handle for clearing them again.
        return new Binding<>(target, finder, source);
    }

    public static class Binding<T extends ARGameEndDialog> implements Unbinder {
        /**
         * Holds the close view only so that unbind can remove its listener; the five view fields
         * below serve the same purpose for their buttons.
         */
        private View viewClose;
        private View viewSaveVideo;
        private View viewWechat;
        private View viewWechatCircle;
        private View viewWeibo;
        private View viewCopy;
        /**
         * unbind sets this to null, which is how a second unbind call is detected.
         */
        protected T target;

        protected Binding(final T target, ViewFinder finder, Object source) {
            this.target = target;
			
            View view;
            // The last argument of each lookup is a description of the member being bound; it is
            // passed to the finder along with the id.
            target.rootView = finder.findView(source, R.id.parentView, "field 'rootView'");
            target.mTVGameScore = finder.findViewAsType(source, R.id.tv_game_score, "field 'mTVGameScore'", TextView.class);
            target.mTVGameGold = finder.findViewAsType(source, R.id.tv_game_gold, "field 'mTVGameGold'", TextView.class);
            target.mTVGamePercentage = finder.findViewAsType(source, R.id.tv_game_percentage, "field 'mTVGamePercentage'", TextView.class);
            target.mTVIceCreamCount = finder.findViewAsType(source, R.id.tv_ice_cream_count, "field 'mTVIceCreamCount'", TextView.class);
            target.mTVDogFoodCount = finder.findViewAsType(source, R.id.tv_dog_food_count, "field 'mTVDogFoodCount'", TextView.class);
            target.mTVMilkCount = finder.findViewAsType(source, R.id.tv_milk_count, "field 'mTVMilkCount'", TextView.class);
            target.mTVBoneCount = finder.findViewAsType(source, R.id.tv_bone_count, "field 'mTVBoneCount'", TextView.class);
            target.mTVHamburgerCount = finder.findViewAsType(source, R.id.tv_hamburger_count, "field 'mTVHamburgerCount'", TextView.class);
            target.mTVHarmCount = finder.findViewAsType(source, R.id.tv_harm_count, "field 'mTVHarmCount'", TextView.class);
            target.mTVRedPacketCount = finder.findViewAsType(source, R.id.tv_red_packet_count, "field 'mTVRedPacketCount'", TextView.class);
            target.mTVCornCount = finder.findViewAsType(source, R.id.tv_corn_count, "field 'mTVCornCount'", TextView.class);
            // All six click lookups follow one pattern. Each reuses the local view variable,
            // attaches a ClickListener that calls target.onClick with the tapped view, then keeps
            // the view in its field. The dialog tells the buttons apart by view id.
            view = finder.findView(source, R.id.iv_close, "method 'onClick'");
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            viewClose = view;
            view = finder.findView(source, R.id.tv_save_video, "method 'onClick'");
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            viewSaveVideo = view;
            view = finder.findView(source, R.id.iv_wechat, "method 'onClick'");
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            viewWechat = view;
            view = finder.findView(source, R.id.iv_wechat_circle, "method 'onClick'");
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            viewWechatCircle = view;
            view = finder.findView(source, R.id.iv_weibo, "method 'onClick'");
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            viewWeibo = view;
            view = finder.findView(source, R.id.iv_copy, "method 'onClick'");
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            viewCopy = view;
        }

        @Override
        public void unbind() {
            // A second unbind stops here; going further would dereference the view fields that the
            // first call already set to null.
            if (this.target == null)
                throw new IllegalStateException("Bindings already cleared.");
            // Clearing the dialog's fields drops its references to the layout's views once the
            // bindings are released.
            this.target.rootView = null;
            this.target.mTVGameScore = null;
            this.target.mTVGameGold = null;
            this.target.mTVGamePercentage = null;
            this.target.mTVIceCreamCount = null;
            this.target.mTVDogFoodCount = null;
            this.target.mTVMilkCount = null;
            this.target.mTVBoneCount = null;
            this.target.mTVHamburgerCount = null;
            this.target.mTVHarmCount = null;
            this.target.mTVRedPacketCount = null;
            this.target.mTVCornCount = null;

            // Each listener is removed before its field is nulled, since afterwards the view is no
            // longer reachable from here.
            viewClose.setOnClickListener(null);
            viewClose = null;
            viewSaveVideo.setOnClickListener(null);
            viewSaveVideo = null;
            viewWechat.setOnClickListener(null);
            viewWechat = null;
            viewWechatCircle.setOnClickListener(null);
            viewWechatCircle = null;
            viewWeibo.setOnClickListener(null);
            viewWeibo = null;
            viewCopy.setOnClickListener(null);
            viewCopy = null;

            // Cleared last, so that any later unbind hits the guard at the top.
            this.target = null;
        }
    }
}
