/*
 * Connects a WorksEditActivity to the views in its layout and later removes that connection. bind
 * casts the target and hands it to createBinding, which builds a Binding. The Binding constructor
 * looks up every view through the ViewFinder, stores each one in the activity's matching field and
 * attaches click listeners. unbind clears those fields and listeners again. The Binding holds the
 * target between the two calls, and unbind may run only once per Binding.
 */
package mobi.albemex.seeu.recorder.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.ifplay.EditMagicVideoPlayerView;
import mobi.albemex.seeu.recorder.widget.RecordEditTopicView;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

/**
 * The type parameter lets a subclass of WorksEditActivity reuse this binding code, since every
 * field written below is declared on WorksEditActivity itself.
 */
public class WorksEditActivity$$ViewBinder<T extends WorksEditActivity> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // T erases to WorksEditActivity, so a target of any other class fails with
        // ClassCastException at this call, before any view is looked up.
        return createBinding(finder, (T)target, source);
    }

    /**
     * Each call builds a fresh Binding, so one binder can serve several targets, each with its own
     * Binding to unbind.
     */
    public Unbinder createBinding(ViewFinder finder, final T target, Object source){
        return new WorksEditActivity$$ViewBinder.Binding<>(target, finder, source);
    }

    /**
     * Holds the target plus one reference to each view that received a click listener, so unbind
     * can detach exactly those listeners.
     */
    public static class Binding<T extends WorksEditActivity> implements Unbinder{
        protected T target;

        /**
         * These ten fields are kept only for unbind; the activity's own view fields are assigned
         * separately in the constructor.
         */
        private View backView;
        private View moneyView;
        private View musicView;
        private View friendView;
        private View topicView;
        private View securityView;
        private View sendView;
        private View magicPenView;
        private View magicFilterView;
        private View saveView;

        /**
         * Every lookup is by id from source and goes through a required-view call, so binding
         * depends on every listed id being present in the layout. A view with both a field and a
         * click handler is found once for the listener, then looked up again by the same id from
         * that found view and cast for the typed field.
         */
        protected Binding(final T target, ViewFinder finder, Object source){
            this.target = target;
            // findRequiredViewAsType does the lookup and the type conversion in one call, for
            // views that take no click listener.
            target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", EditMagicVideoPlayerView.class);
            target.mPhotoView = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoView'", SimpleDraweeView.class);
            target.mPlayerStatus = finder.findRequiredView(source, R.id.play_status, "field 'mPlayerStatus'");
            View view = finder.findRequiredView(source, R.id.top_set_security, "field 'securityImage' and method 'onClick'");
            target.securityImage = (ImageView) finder.findRequiredView(view, R.id.top_set_security, "field 'securityImage'");
            securityView = view;
            // Each listener forwards the clicked view to the activity, which tells the buttons
            // apart by id. The pen and filter buttons go to onMagicClick, and all the others go to
            // onClick.
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_save, "field 'saveLinear' and method 'onClick'");
            target.saveLinear = (LinearLayout) finder.findRequiredView(view, R.id.iv_save, "field 'saveLinear'");
            saveView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.mTitleEdit = finder.findRequiredViewAsType(source, R.id.et_edit_title, "field 'mTitleEdit'", EditText.class);
            target.mProgressRel = finder.findRequiredViewAsType(source, R.id.activity_video_player_progressRel, "field 'mProgressRel'", RelativeLayout.class);
            target.mVVParent = finder.findRequiredView(source, R.id.parentView, "field 'mVVParent'");
            view = finder.findRequiredView(source, R.id.top_edit_set_back, "field 'mIVBack' and method 'onClick'");
            target.mIVBack = (ImageView) finder.findRequiredView(view, R.id.top_edit_set_back, "field 'mIVBack'");
            backView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.top_edit_set_money, "field 'mIVMoney' and method 'onClick'");
            target.mIVMoney = (ImageView) finder.findRequiredView(view, R.id.top_edit_set_money, "field 'mIVMoney'");
            moneyView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.top_edit_set_music, "field 'mIVMusic' and method 'onClick'");
            target.mIVMusic = (ImageView) finder.findRequiredView(view, R.id.top_edit_set_music, "field 'mIVMusic'");
            musicView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.top_set_margic_pen, "field 'mIVMargicPen' and method 'onMagicClick'");
            target.mIVMargicPen = (ImageView) finder.findRequiredView(view, R.id.top_set_margic_pen, "field 'mIVMargicPen'");
            magicPenView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onMagicClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.top_set_margic_filter, "field 'mIVMargicFilter' and method 'onMagicClick'");
            target.mIVMargicFilter = (ImageView) finder.findRequiredView(view, R.id.top_set_margic_filter, "field 'mIVMargicFilter'");
            magicFilterView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onMagicClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.vv_topic, "field 'mVVTopic' and method 'onClick'");
            target.mVVTopic = (RecordEditTopicView) finder.findRequiredView(view, R.id.vv_topic, "field 'mVVTopic'");
            topicView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.vv_friend, "field 'mVVFriends' and method 'onClick'");
            target.mVVFriends = (TextView) finder.findRequiredView(view, R.id.vv_friend, "field 'mVVFriends'");
            friendView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // The send button has no field in the activity and is found only so it can receive the
            // click listener.
            view = finder.findRequiredView(source, R.id.iv_send, "method 'onClick'");
            sendView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind on the same Binding finds target null and throws, so the cleanup
            // below runs at most once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mVideoView = null;
            target.mPhotoView = null;
            target.mPlayerStatus = null;
            target.securityImage = null;
            target.saveLinear = null;
            target.mTitleEdit = null;
            target.mProgressRel = null;
            target.mVVParent = null;
            target.mIVBack = null;
            target.mIVMoney = null;
            target.mIVMusic = null;
            target.mIVMargicPen = null;
            target.mIVMargicFilter = null;
            target.mVVTopic = null;
            target.mVVFriends = null;

            // Detaching removes the anonymous ClickListener objects from the views; each of them
            // holds the activity through the captured target.
            securityView.setOnClickListener(null);
            securityView = null;
            saveView.setOnClickListener(null);
            saveView = null;
            backView.setOnClickListener(null);
            backView = null;
            moneyView.setOnClickListener(null);
            moneyView = null;
            musicView.setOnClickListener(null);
            musicView = null;
            magicPenView.setOnClickListener(null);
            magicPenView = null;
            magicFilterView.setOnClickListener(null);
            magicFilterView = null;
            topicView.setOnClickListener(null);
            topicView = null;
            friendView.setOnClickListener(null);
            friendView = null;
            sendView.setOnClickListener(null);
            sendView = null;

            // target is cleared last because the field writes above go through it; the null check
            // at the top then guards any later call.
            target = null;
        }
    }
}
