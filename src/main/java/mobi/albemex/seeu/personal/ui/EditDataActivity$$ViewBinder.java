/*
 * Connects the edit-profile screen's views to EditDataActivity. bind creates a Binding, and its
 * constructor looks up each view by resource id from the given source and stores it in the
 * activity's package-visible fields. For the nine clickable rows it also installs a listener that
 * forwards the click to the activity's onClick. The Binding keeps its own references to those nine
 * row views so that unbind can detach their listeners after the activity's fields are cleared.
 * unbind undoes everything once and then drops the activity reference, so a second call fails
 * instead of running again.
 */
package mobi.albemex.seeu.personal.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class EditDataActivity$$ViewBinder<T extends EditDataActivity> implements ViewBinder {

    @Override
    public Unbinder bind(final ViewFinder finder, Object target, Object source) {
        // Casts the untyped target to the activity type and delegates to bindView, which builds
        // the Binding that does all the work.
        return this.bindView(finder, (T) target, source);
    }

    public Unbinder bindView(ViewFinder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Holds the binding for one activity instance. The nine View fields duplicate the clickable
     * rows because unbind clears the activity's fields first and still needs the views to remove
     * their listeners.
     */
    public static class Binding<T extends EditDataActivity> implements Unbinder {
        /**
         * Set by the constructor and nulled at the end of unbind; unbind treats null as "already
         * cleared" and throws.
         */
        protected T target;
        private View signatureLayView;
        private View professionalLayView;
        /**
         * Holds the fix-prompt row, which unlike the other rows is a RelativeLayout.
         */
        private View fixLayView1;


        private View nicknameLayView;
        private View birthdayLayView;
        private View likeLayView;
        private View genderLayView;
        private View sinaLayView;
        private View headLayView;

        /**
         * Display-only views go through findViewAsType in one step. Clickable rows use
         * findRequiredView and then castView, so the same View instance fills the typed activity
         * field and also gets the listener. The description strings passed to each lookup name the
         * field, and the method where there is one, that the view serves.
         */
        protected Binding(final T target, ViewFinder finder, Object source) {
            this.target = target;


            target.editdataTopNickname = finder.findViewAsType(source, R.id.editdata_top_nickname, "field 'editdataTopNickname'", TextView.class);
            target.editPhotos = finder.findViewAsType(source, R.id.edit_photos, "field 'editPhotos'", RecyclerView.class);
            target.editNickname = finder.findViewAsType(source, R.id.edit_nickname, "field 'editNickname'", TextView.class);
            nicknameLayView = finder.findRequiredView(source, R.id.edit_nickname_lay, "field 'editNicknameLay' and method 'onClick'");
            target.editNicknameLay = (LinearLayout) finder.castView(nicknameLayView, R.id.edit_nickname_lay, "field 'editNicknameLay'");
            // All nine listeners are identical. Each hands the clicked view to target.onClick,
            // which picks the action by view id, so a new clickable row also needs a matching case
            // in onClick.
            nicknameLayView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClick(finder);
                }
            });

            target.editGender = finder.findViewAsType(source, R.id.edit_gander, "field 'editGender'", TextView.class);
            target.editBirthday = finder.findViewAsType(source, R.id.edit_birthday, "field 'editBirthday'", TextView.class);


            birthdayLayView = finder.findRequiredView(source, R.id.edit_birthday_lay, "field 'editBirthdayLay' and method 'onClick'");
            target.editBirthdayLay = (LinearLayout) finder.castView(birthdayLayView, R.id.edit_birthday_lay, "field 'editBirthdayLay'");
            birthdayLayView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClick(finder);
                }
            });

            target.editProfessional = finder.findViewAsType(source, R.id.edit_professional, "field 'editProfessional'", TextView.class);
            professionalLayView = finder.findRequiredView(source, R.id.edit_professional_lay, "field 'editProfessionalLay' and method 'onClick'");
            target.editProfessionalLay = (LinearLayout) finder.castView(professionalLayView, R.id.edit_professional_lay, "field 'editProfessionalLay'");
            professionalLayView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClick(finder);
                }
            });
            likeLayView = finder.findRequiredView(source, R.id.edit_like_lay, "field 'editLikelLay' and method 'onClick'");
            target.editLikelLay = (LinearLayout) finder.castView(likeLayView, R.id.edit_like_lay, "field 'editLikelLay'");
            likeLayView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClick(finder);
                }
            });
            target.editSignature = finder.findViewAsType(source, R.id.edit_signature, "field 'editSignature'", TextView.class);
            signatureLayView = finder.findRequiredView(source, R.id.edit_signature_lay, "field 'editSignatureLay' and method 'onClick'");
            target.editSignatureLay = (LinearLayout) finder.castView(signatureLayView, R.id.edit_signature_lay, "field 'editSignatureLay'");
            signatureLayView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClick(finder);
                }
            });

            target.editLikeText = finder.findViewAsType(source, R.id.edit_like_text, "field 'editLikeText'", TextView.class);
            target.editGanderText = finder.findViewAsType(source, R.id.edit_gander_text, "field 'editGanderText'", TextView.class);
            genderLayView = finder.findRequiredView(source, R.id.edit_gander_lay, "field 'editGanderLay' and method 'onClick'");
            target.editGanderLay = (LinearLayout) finder.castView(genderLayView, R.id.edit_gander_lay, "field 'editGanderLay'");
            genderLayView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClick(finder);
                }
            });
            target.editFixCancel = finder.findViewAsType(source, R.id.edit_fix_cancel, "field 'editFixCancel'", ImageView.class);
            fixLayView1 = finder.findRequiredView(source, R.id.edit_fix_lay, "field 'editFixLay' and method 'onClick'");
            // Cast to RelativeLayout rather than LinearLayout to match the declared type of
            // editFixLay.
            target.editFixLay = (RelativeLayout) finder.castView(fixLayView1, R.id.edit_fix_lay, "field 'editFixLay'");
            fixLayView1.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClick(finder);
                }
            });

            target.editNicknameLeft = finder.findViewAsType(source, R.id.edit_nickname_left, "field 'editNicknameLeft'", TextView.class);
            target.editGanderTextLeft = finder.findViewAsType(source, R.id.edit_gander_text_left, "field 'editGanderTextLeft'", TextView.class);
            target.editBirthdayLeft = finder.findViewAsType(source, R.id.edit_birthday_left, "field 'editBirthdayLeft'", TextView.class);
            target.editFixText = finder.findViewAsType(source, R.id.edit_fix_text, "field 'editFixText'", TextView.class);
            target.editSina = finder.findViewAsType(source, R.id.edit_sina, "field 'editSina'", TextView.class);
            sinaLayView = finder.findRequiredView(source, R.id.edit_sina_lay, "field 'editSinaLay' and method 'onClick'");
            target.editSinaLay = (LinearLayout) finder.castView(sinaLayView, R.id.edit_sina_lay, "field 'editSinaLay'");
            sinaLayView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClick(finder);
                }
            });

            target.editdataHeadImageVideoState = finder.findViewAsType(source, R.id.editdata_head_image_video_state, "field 'editdataHeadImageVideoState'", TextView.class);
            target.editdataHeadImage = finder.findViewAsType(source, R.id.editdata_head_image, "field 'editdataHeadImage'", SimpleDraweeView.class);
            // The avatar row's field name has no "Lay" suffix, but it is bound the same way as the
            // other clickable rows.
            headLayView = finder.findRequiredView(source, R.id.editdata_head, "field 'editdataHead' and method 'onClick'");
            target.editdataHead = (LinearLayout) finder.castView(headLayView, R.id.editdata_head, "field 'editdataHead'");
            headLayView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClick(finder);
                }
            });
        }

        @Override
        public void unbind() {
            // Copies the field into a local before the guard, so the rest of the method works on
            // that reference while the field is cleared only at the end.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Clears every view field that the constructor set on the activity. The listener
            // removal below goes through this Binding's own view fields, because these activity
            // fields are already null by then.
            target.editdataTopNickname = null;
            target.editPhotos = null;
            target.editNickname = null;
            target.editNicknameLay = null;
            target.editGender = null;
            target.editBirthday = null;
            target.editBirthdayLay = null;
            target.editProfessional = null;
            target.editProfessionalLay = null;
            target.editLikelLay = null;
            target.editSignature = null;
            target.editSignatureLay = null;
            target.editLikeText = null;
            target.editGanderText = null;
            target.editGanderLay = null;
            target.editFixCancel = null;
            target.editFixLay = null;
            target.editNicknameLeft = null;
            target.editGanderTextLeft = null;
            target.editBirthdayLeft = null;
            target.editFixText = null;
            target.editSina = null;
            target.editSinaLay = null;
            target.editdataHeadImageVideoState = null;
            target.editdataHeadImage = null;
            target.editdataHead = null;

            // Removing each listener releases the anonymous listener, which holds the activity
            // through the captured target; each row view field is then dropped as well.
            nicknameLayView.setOnClickListener(null);
            nicknameLayView = null;
            birthdayLayView.setOnClickListener(null);
            birthdayLayView = null;
            professionalLayView.setOnClickListener(null);
            professionalLayView = null;
            likeLayView.setOnClickListener(null);
            likeLayView = null;
            signatureLayView.setOnClickListener(null);
            signatureLayView = null;

            genderLayView.setOnClickListener(null);
            genderLayView = null;

            fixLayView1.setOnClickListener(null);
            fixLayView1 = null;
            sinaLayView.setOnClickListener(null);
            sinaLayView = null;
            headLayView.setOnClickListener(null);
            headLayView = null;
            // Cleared last; from now on the guard at the top rejects any further unbind.
            this.target = null;
        }
    }
}
