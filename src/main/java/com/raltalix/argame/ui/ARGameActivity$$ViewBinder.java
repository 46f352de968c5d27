/*
 * Looks up each view that ARGameActivity needs in the given source through the ViewFinder and
 * stores it in the activity's package-visible fields. It also routes clicks on the start button
 * and the finish row to the activity's clickView. bind does this work by building an
 * InnerUnbinder. That object keeps the target and the two clicked views, so that unbind can later
 * remove the listeners and null every field it set.
 */
package com.raltalix.argame.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.recorder.widget.CameraSurfaceView;
import mobi.albemex.seeu.widget.RecordButtonView;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class ARGameActivity$$ViewBinder<T extends ARGameActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        // All lookups and listener wiring happen in the InnerUnbinder constructor, so the returned
        // Unbinder is the only handle for undoing them.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity until unbind runs; a null target means this unbinder has already
     * been used.
     */
    public static class InnerUnbinder<T extends ARGameActivity> implements Unbinder {
        protected T target;

        /**
         * The two views that received click listeners, kept only so unbind can detach those
         * listeners.
         */
        private View view2131624108;
        private View view2131624713;

        protected InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            // Each lookup passes a description string naming the target field (and method, where
            // one is wired), which the finder receives alongside the resource id.
            target.mCameraSurfaceView = finder.findRequiredViewAsType(source, R.id.game_camera, "field 'mCameraSurfaceView'", CameraSurfaceView.class);
            target.gameFaceSv = finder.findRequiredViewAsType(source, R.id.game_face_sv, "field 'gameFaceSv'", SurfaceView.class);
            target.mRecordBottom = finder.findRequiredViewAsType(source, R.id.game_record_bottom_button_view, "field 'mRecordBottom'", RecordButtonView.class);
            // The start button serves both as a field and as a click source, so it is fetched as a
            // View first and reused for the listener below.
            view = finder.findRequiredView(source, R.id.game_record_bottom_startButton, "field 'mStartButton' and method 'clickView'");
            target.mStartButton = (Button) finder.findRequiredView(view, R.id.game_record_bottom_startButton, "field 'mStartButton'");
            view2131624108 = view;
            // Every click goes to clickView, which tells the start button and the finish row apart
            // by view id.
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickView(v);
                }
            });
            target.mStartEmptyButton = finder.findRequiredViewAsType(source, R.id.game_record_bottom_startEmptyButton, "field 'mStartEmptyButton'", Button.class);
            target.gameLoading = finder.findRequiredViewAsType(source, R.id.game_loading, "field 'gameLoading'", ImageView.class);
            target.gameHint = finder.findRequiredView(source, R.id.game_hint, "field 'gameHint'");
            target.gameTip = finder.findRequiredViewAsType(source, R.id.game_specific_tip, "field 'gameTip'", TextView.class);
            target.toNameText = finder.findRequiredViewAsType(source, R.id.activity_argame_toName, "field 'toNameText'", TextView.class);
            target.toUidText = finder.findRequiredViewAsType(source, R.id.activity_argame_toUid, "field 'toUidText'", TextView.class);
            target.toIconImage = finder.findRequiredViewAsType(source, R.id.activity_argame_toIcon, "field 'toIconImage'", ImageView.class);
            target.facedetect = finder.findRequiredViewAsType(source, R.id.game_facedetect, "field 'facedetect'", ImageView.class);
            target.progressRel = finder.findRequiredViewAsType(source, R.id.activity_argame_progressRel, "field 'progressRel'", RelativeLayout.class);
            // The finish row gets a click handler only; no activity field holds it.
            view = finder.findRequiredView(source, R.id.item_finish_rel, "method 'clickView'");
            view2131624713 = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickView(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target is nulled at the end of unbind, so any second call reaches this throw.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Clearing the fields leaves the activity holding no references to these views after
            // unbind.
            target.mCameraSurfaceView = null;
            target.gameFaceSv = null;
            target.mRecordBottom = null;
            target.mStartButton = null;
            target.mStartEmptyButton = null;
            target.gameLoading = null;
            target.gameHint = null;
            target.gameTip = null;
            target.toNameText = null;
            target.toUidText = null;
            target.toIconImage = null;
            target.facedetect = null;
            target.progressRel = null;

            // Listeners are removed before the view references are dropped, since each listener
            // captures the target.
            view2131624108.setOnClickListener(null);
            view2131624108 = null;
            view2131624713.setOnClickListener(null);
            view2131624713 = null;

            // Clearing the target marks this unbinder as spent for the check above.
            this.target = null;
        }
    }
}
