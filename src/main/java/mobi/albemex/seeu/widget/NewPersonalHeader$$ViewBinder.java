/*
 * Looks up each view that NewPersonalHeader uses in the inflated layout by resource id and stores
 * it in the matching field of that header. It also attaches click listeners to five of those
 * views, and every listener forwards to the header's single onClick. bind casts the target and
 * hands off to createUnbinder. The returned unbinder does all lookups in its constructor, so its
 * fields are ready as soon as bind returns. unbind must come after bind and may run only once: it
 * clears the header's fields, detaches the listeners and then forgets the target.
 */
package mobi.albemex.seeu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

/**
 * The type parameter lets a subclass of NewPersonalHeader reuse the same binder, because every
 * field it writes is declared on NewPersonalHeader.
 */
public class NewPersonalHeader$$ViewBinder<T extends NewPersonalHeader> implements ViewBinder {

    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // The cast is unchecked, so callers must pass a NewPersonalHeader (or subclass) as target.
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        // The unbinder's constructor performs every lookup and listener registration, so nothing
        // is lazy after this returns.
        return new NewPersonalHeaderUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target plus raw references to the five clickable views, so their listeners can
     * still be removed after the target's typed fields are nulled.
     */
    public static class NewPersonalHeaderUnbinder<T extends NewPersonalHeader> implements Unbinder {
        protected T target;

        /**
         * Raw handle to the avatar view, kept only so unbind can clear its click listener.
         */
        private View viewPersonalHeader;

        private View viewTimeLay;

        private View viewLikeLay;

        private View viewGrid;

        private View viewDataLay;

        protected NewPersonalHeaderUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            // The quoted description names the target field and, for clickable views, the click
            // method it serves.
            target.newpersonalLay = finder.findRequiredViewAsType(source, R.id.newpersonal_lay, "field 'newpersonalLay'", RelativeLayout.class);
            target.newpersonalDescription = finder.findRequiredViewAsType(source, R.id.newpersonal_description, "field 'newpersonalDescription'", TextView.class);
            target.newpersonalViewpage = finder.findRequiredViewAsType(source, R.id.newpersonal_viewpage, "field 'newpersonalViewpage'", PhotoRollingView.class);
            target.newpersonalRelease = finder.findRequiredViewAsType(source, R.id.newpersonal_release, "field 'newpersonalRelease'", TextView.class);
            target.newpersonalReleaseNum = finder.findRequiredViewAsType(source, R.id.newpersonal_release_num, "field 'newpersonalReleaseNum'", TextView.class);
            target.newpersonalGender = finder.findRequiredViewAsType(source, R.id.newpersonal_gender, "field 'newpersonalGender'", ImageView.class);
            target.newpersonalProfessionalName = finder.findRequiredViewAsType(source, R.id.newpersonal_professional_name, "field 'newpersonalProfessionalName'", TextView.class);
            target.newpersonalName = finder.findRequiredViewAsType(source, R.id.newpersonal_name, "field 'newpersonalName'", TextView.class);
            target.newpersonalCertificationLay = finder.findRequiredViewAsType(source, R.id.newpersonal_certification_lay, "field 'newpersonalCertificationLay'", LinearLayout.class);
            // Clickable views are fetched as plain View first and then cast. The untyped reference
            // is kept for listener removal, and the typed one goes into the header field.
            viewPersonalHeader = finder.findRequiredView(source, R.id.personal_header, "field 'personalHeader' and method 'onClick'");
            target.personalHeader = (HeadView) finder.castView(viewPersonalHeader, R.id.personal_header, "field 'personalHeader'");
            // The anonymous listener captures the constructor's target parameter. Clicks therefore
            // reach the header until unbind sets the view's listener to null.
            viewPersonalHeader.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.newpersonalHeagerLay = finder.findRequiredViewAsType(source, R.id.newpersonal_heager_lay, "field 'newpersonalHeagerLay'", LinearLayout.class);
            viewTimeLay = finder.findRequiredView(source, R.id.newpersonal_time_lay, "field 'newpersonalTimeLay' and method 'onClick'");
            target.newpersonalTimeLay = (LinearLayout) finder.castView(viewTimeLay, R.id.newpersonal_time_lay, "field 'newpersonalTimeLay'");
            viewTimeLay.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            viewDataLay = finder.findRequiredView(source, R.id.newpersonal_data_lay, "field 'newpersonalDataLay' and method 'onClick'");
            target.newpersonalDataLay = (LinearLayout) finder.castView(viewDataLay, R.id.newpersonal_data_lay, "field 'newpersonalDataLay'");
            viewDataLay.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            viewLikeLay = finder.findRequiredView(source, R.id.newpersonal_like_lay, "field 'newpersonalLikeLay' and method 'onClick'");
            target.newpersonalLikeLay = (LinearLayout) finder.castView(viewLikeLay, R.id.newpersonal_like_lay, "field 'newpersonalLikeLay'");
            viewLikeLay.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.newpersonalReleaseLay = finder.findRequiredViewAsType(source, R.id.newpersonal_release_lay, "field 'newpersonalReleaseLay'", LinearLayout.class);
            viewGrid = finder.findRequiredView(source, R.id.newpersonal_grid, "field 'newpersonalGrid' and method 'onClick'");
            target.newpersonalGrid = (ImageView) finder.castView(viewGrid, R.id.newpersonal_grid, "field 'newpersonalGrid'");
            viewGrid.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // The three underline views are stored as plain View with no cast. The header only
            // toggles their visibility.
            target.newpersonalTimeLine = finder.findRequiredView(source, R.id.newpersonal_time_line, "field 'newpersonalTimeLine'");
            target.newpersonalDataLine = finder.findRequiredView(source, R.id.newpersonal_data_line, "field 'newpersonalDataLine'");
            target.newpersonalLikeLine = finder.findRequiredView(source, R.id.newpersonal_like_line, "field 'newpersonalLikeLine'");
            target.newpersonalLikeLayLay = finder.findRequiredViewAsType(source, R.id.newpersonal_like_lay_lay, "field 'newpersonalLikeLayLay'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // A null target means unbind has already run, so a second call throws instead of
            // silently doing nothing.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Each bound field is nulled so the header no longer holds any of the layout's views.
            target.newpersonalLay = null;
            target.newpersonalDescription = null;
            target.newpersonalViewpage = null;
            target.newpersonalRelease = null;
            target.newpersonalReleaseNum = null;
            target.newpersonalGender = null;
            target.newpersonalProfessionalName = null;
            target.newpersonalName = null;
            target.newpersonalCertificationLay = null;
            target.personalHeader = null;
            target.newpersonalHeagerLay = null;
            target.newpersonalTimeLay = null;
            target.newpersonalDataLay = null;
            target.newpersonalLikeLay = null;
            target.newpersonalReleaseLay = null;
            target.newpersonalGrid = null;
            target.newpersonalTimeLine = null;
            target.newpersonalDataLine = null;
            target.newpersonalLikeLine = null;
            target.newpersonalLikeLayLay = null;

            // Listeners are detached in a separate pass using the kept raw references. Each of the
            // five views that received a listener in the constructor is cleared here, then
            // forgotten.
            viewPersonalHeader.setOnClickListener(null);
            viewPersonalHeader = null;
            viewTimeLay.setOnClickListener(null);
            viewTimeLay = null;
            viewDataLay.setOnClickListener(null);
            viewDataLay = null;
            viewLikeLay.setOnClickListener(null);
            viewLikeLay = null;
            viewGrid.setOnClickListener(null);
            viewGrid = null;

            // Clearing the target last is what makes the next unbind call hit the "already
            // cleared" check.
            this.target = null;
        }
    }
}
