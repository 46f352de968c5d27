/*
 * Connects an EditMyVideoFrag's view fields to views looked up by id in a source view, and sends
 * clicks on five of them to the fragment's onClick. bind casts the target and hands it to
 * createUnbinder, whose BoundViews constructor does all lookups and listener setup at once.
 * BoundViews keeps the fragment and the five clickable views so that unbind can null every bound
 * field, detach the listeners, and then refuse a second call.
 */
package mobi.albemex.seeu.magic.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.magic.bmpplayer.EditBitmapPlayer;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class EditMyVideoFrag$$ViewBinder<T extends EditMyVideoFrag> implements ViewBinder {
    @Override
    public Unbinder bind(final ViewFinder finder, final Object target, final Object source) {
        // The cast to T is checked against EditMyVideoFrag, the erasure of T, so a target of any
        // other type fails here with ClassCastException.
        return createUnbinder(finder, (T) target, source);
    }

    /**
     * A binder subclass can override this to return its own BoundViews subclass, which is why the
     * constructor is protected.
     */
    public Unbinder createUnbinder(ViewFinder finder, T frag, Object source) {
        return new BoundViews<T>(frag, finder, source);
    }

    public static class BoundViews<T extends EditMyVideoFrag> implements Unbinder {

        /**
         * Stays non-null until unbind, so it doubles as the flag that tells unbind whether
         * bindings are still live.
         */
        protected T target;
        /**
         * Each of the five click-view fields keeps the raw view after the fragment's field is
         * cleared, so unbind can still remove its listener.
         */
        private View tvAddInView;
        private View btnUndoView;
        private View btnConfirmView;
        private View btnBackView;
        private View tvModifyView;

        protected BoundViews(final T frag, ViewFinder finder, final Object source) {
            target = frag;
            frag.mRootView = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
            frag.mPlayerView = finder.findRequiredViewAsType(source, R.id.magic_player_view, "field 'mPlayerView'", EditBitmapPlayer.class);
            frag.mViewStub = finder.findRequiredViewAsType(source, R.id.stub_handle_effect, "field 'mViewStub'", ViewStub.class);
            frag.mBottomSelectorView = finder.findRequiredViewAsType(source, R.id.bottom_selector_for_effect, "field 'mBottomSelectorView'", RecyclerView.class);
            frag.mSeekBar = finder.findRequiredViewAsType(source, R.id.edit_play_seek_bar, "field 'mSeekBar'", SeekBar.class);
            // The view is fetched as a plain View first, stored for unbinding, and only the
            // fragment's field gets the TextView cast.
            View view2 = finder.findRequiredView(source, R.id.tv_add_in_video, "field 'tvAddIn' and method 'onClick'");
            frag.tvAddIn = (TextView) finder.castView(view2, R.id.tv_add_in_video, "field 'tvAddIn'");
            tvAddInView = view2;
            // All five listeners forward to the same frag.onClick, which tells the buttons apart
            // by view id.
            view2.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    frag.onClick(p0);
                }
            });
            // btnUndo is declared as a plain View on the fragment, so no cast is needed here.
            View view3 = finder.findRequiredView(source, R.id.btn_undo, "field 'btnUndo' and method 'onClick'");
            frag.btnUndo = view3;
            btnUndoView = view3;
            view3.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    frag.onClick(p0);
                }
            });
            View view4 = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
            frag.btnConfirm = view4;
            btnConfirmView = view4;
            view4.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    frag.onClick(p0);
                }
            });
            View view5 = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
            frag.btnBack = view5;
            btnBackView = view5;
            view5.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    frag.onClick(p0);
                }
            });
            View view6 = finder.findRequiredView(source, R.id.tv_modify_text, "field 'tvModify' and method 'onClick'");
            frag.tvModify = (TextView) finder.castView(view6, R.id.tv_modify_text, "field 'tvModify'");
            tvModifyView = view6;
            view6.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    frag.onClick(p0);
                }
            });
            // These last two views get no listener, so BoundViews keeps no copy of them.
            frag.mTouchableMaskView = finder.findRequiredView(source, R.id.iv_mask_intercept_touch, "field 'mTouchableMaskView'");
            frag.mPlayRoot = finder.findRequiredViewAsType(source, R.id.magic_player_view_rel, "field 'mPlayRoot'", RelativeLayout.class);
        }

        @Override
        public void unbind() {

            final T target = this.target;
            // A second unbind, or one after a failed construction left target null, throws instead
            // of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRootView = null;
            target.mPlayerView = null;
            target.mViewStub = null;
            target.mBottomSelectorView = null;
            target.mSeekBar = null;
            target.tvAddIn = null;
            target.btnUndo = null;
            target.btnConfirm = null;
            target.btnBack = null;
            target.tvModify = null;
            target.mTouchableMaskView = null;
            target.mPlayRoot = null;

            // Listeners are removed only after the fragment fields are nulled; both steps are
            // needed because the fragment and these views are held separately.
            tvAddInView.setOnClickListener(null);
            tvAddInView = null;
            btnUndoView.setOnClickListener(null);
            btnUndoView = null;
            btnConfirmView.setOnClickListener(null);
            btnConfirmView = null;
            btnBackView.setOnClickListener(null);
            btnBackView = null;
            tvModifyView.setOnClickListener(null);
            tvModifyView = null;

            // Clearing target last makes any later unbind call hit the exception above.
            this.target = null;
        }
    }
}
