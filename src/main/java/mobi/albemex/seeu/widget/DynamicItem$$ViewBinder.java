/*
 * Connects a DynamicItem to the views of its inflated layout and later disconnects it. bind casts
 * the target and passes it to createBinding, which builds a Binding. The Binding constructor asks
 * the ViewFinder for each view by resource id and stores it in the matching package-visible field
 * of the target. For six of those views it also installs a listener that forwards taps to
 * target.onClick. unbind reverses all of this: it nulls every field on the target, removes the six
 * listeners and drops its own target reference, so each Binding can be unbound once.
 */
package mobi.albemex.seeu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

/**
 * T lets a subclass of DynamicItem reuse the same lookups, and bind casts the incoming target to
 * T.
 */
public class DynamicItem$$ViewBinder<T extends DynamicItem> implements ViewBinder {

    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // target must be a DynamicItem; any other object fails here with ClassCastException before
        // any view is looked up.
        return createBinding(finder, (T) target, source);
    }

    /**
     * Being public and overridable, this can return a Binding subclass, which the protected
     * constructor permits.
     */
    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Simple unbinder for binding views to provide view reference and listeners automatically.
     *
     * @param <T> user view type
     */
    public static class Binding<T extends DynamicItem> implements Unbinder {
        /**
         * Set by the constructor and cleared by unbind; its null state is how a second unbind call
         * is detected.
         */
        protected T target;
        /**
         * These six references are kept only for the views that received click listeners, so
         * unbind can detach exactly those listeners; the other views need no cleanup beyond
         * nulling the target's fields.
         */
        private View headerView;
        private View upView;
        private View editView;
        private View shareView;
        private View followButtonView;
        private View selectImgView;

        /**
         * Every id looked up here must exist in the source layout, because all lookups are the
         * required kind. Each description string names the field, and the method where there is
         * one, that the view serves.
         */
        protected Binding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            // Reused for each clickable view: it is fetched as a plain View, cast for the target's
            // field, and then kept for listener removal.
            View view;
            view = finder.findRequiredView(source, R.id.dynamic_item_header, "field 'dynamicItemHeader' and method 'onClick'");
            target.dynamicItemHeader = (HeadView) finder.castView(view, R.id.dynamic_item_header, "field 'dynamicItemHeader'");
            headerView = view;
            // Taps go through ClickListener.doClick to target.onClick, which switches on the view
            // id; the up, edit, share, follow and select-image views repeat this pattern.
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Views without click handling are fetched and typed in one call with
            // findRequiredViewAsType, so no separate cast or saved reference is needed.
            target.dynamicItemNickname = finder.findRequiredViewAsType(source, R.id.dynamic_item_nickname, "field 'dynamicItemNickname'", TextView.class);
            target.dynamicItemTime = finder.findRequiredViewAsType(source, R.id.dynamic_item_time, "field 'dynamicItemTime'", TextView.class);
            view = finder.findRequiredView(source, R.id.dynamic_item_up, "field 'dynamicItemUp' and method 'onClick'");
            target.dynamicItemUp = (ImageView) finder.castView(view, R.id.dynamic_item_up, "field 'dynamicItemUp'");
            upView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.dynamicItemComment = finder.findRequiredViewAsType(source, R.id.dynamic_item_comment, "field 'dynamicItemComment'", LinearLayout.class);
            target.dynamicItemDsc = finder.findRequiredViewAsType(source, R.id.dynamic_item_dsc, "field 'dynamicItemDsc'", TextView.class);
            target.dynamicItemSelectText = finder.findRequiredViewAsType(source, R.id.dynamic_item_select_text, "field 'dynamicItemSelectText'", TextView.class);
            view = finder.findRequiredView(source, R.id.dynamic_item_edit, "field 'dynamicItemEdit' and method 'onClick'");
            target.dynamicItemEdit = (ImageView) finder.castView(view, R.id.dynamic_item_edit, "field 'dynamicItemEdit'");
            editView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // dynamicItemLin, dynamicItemHLine and dynamicItemWLine are plain View fields, so they
            // are fetched with no cast at all.
            target.dynamicItemLin = finder.findRequiredView(source, R.id.dynamic_item_lin, "field 'dynamicItemLin'");
            target.dynamicItemImg1 = finder.findRequiredViewAsType(source, R.id.dynamic_item_img1, "field 'dynamicItemImg1'", SimpleDraweeView.class);
            target.dynamicItemHLine = finder.findRequiredView(source, R.id.dynamic_item_h_line, "field 'dynamicItemHLine'");
            target.dynamicItemImg2 = finder.findRequiredViewAsType(source, R.id.dynamic_item_img2, "field 'dynamicItemImg2'", SimpleDraweeView.class);
            target.dynamicItemWLine = finder.findRequiredView(source, R.id.dynamic_item_w_line, "field 'dynamicItemWLine'");
            target.dynamicItemImg3 = finder.findRequiredViewAsType(source, R.id.dynamic_item_img3, "field 'dynamicItemImg3'", SimpleDraweeView.class);
            target.dynamicItemLay2 = finder.findRequiredViewAsType(source, R.id.dynamic_item_lay2, "field 'dynamicItemLay2'", LinearLayout.class);
            target.dynamicItemLay = finder.findRequiredViewAsType(source, R.id.dynamic_item_lay, "field 'dynamicItemLay'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.dynamic_item_share, "field 'dynamicItemShare' and method 'onClick'");
            target.dynamicItemShare = (ImageView) finder.castView(view, R.id.dynamic_item_share, "field 'dynamicItemShare'");
            shareView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.dynamicItemUpNum = finder.findRequiredViewAsType(source, R.id.dynamic_item_up_num, "field 'dynamicItemUpNum'", TextView.class);
            target.dynamicItemContent1 = finder.findRequiredViewAsType(source, R.id.dynamic_item_content1, "field 'dynamicItemContent1'", TextView.class);
            target.dynamicItemImageBottom = finder.findRequiredViewAsType(source, R.id.dynamic_item_image_bottom, "field 'dynamicItemImageBottom'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.dynamic_follow_button, "field 'dynamicFollowButton' and method 'onClick'");
            target.dynamicFollowButton = (TextView) finder.castView(view, R.id.dynamic_follow_button, "field 'dynamicFollowButton'");
            followButtonView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.dynamicItemDay = finder.findRequiredViewAsType(source, R.id.dynamic_item_day, "field 'dynamicItemDay'", TextView.class);
            target.dynamicItemDate = finder.findRequiredViewAsType(source, R.id.dynamic_item_date, "field 'dynamicItemDate'", TextView.class);
            target.dynamicItemTop = finder.findRequiredViewAsType(source, R.id.dynamic_item_top, "field 'dynamicItemTop'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.dynamic_item_select_img, "field 'dynamicItemSelectImg' and method 'onClick'");
            target.dynamicItemSelectImg = (ImageView) finder.castView(view, R.id.dynamic_item_select_img, "field 'dynamicItemSelectImg'");
            selectImgView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.dynamicItemSelectType = finder.findRequiredViewAsType(source, R.id.dynamic_item_select_type, "field 'dynamicItemSelectType'", LinearLayout.class);
            target.dynamicItem1 = finder.findRequiredViewAsType(source, R.id.dynamic_item1, "field 'dynamicItem1'", RelativeLayout.class);
            target.dynamicItem2 = finder.findRequiredViewAsType(source, R.id.dynamic_item2, "field 'dynamicItem2'", RelativeLayout.class);
            target.dynamicItem3 = finder.findRequiredViewAsType(source, R.id.dynamic_item3, "field 'dynamicItem3'", RelativeLayout.class);
            target.dynamicItemText3 = finder.findRequiredViewAsType(source, R.id.dynamic_item_text3, "field 'dynamicItemText3'", TextView.class);
            target.dynamicItemLayText3 = finder.findRequiredViewAsType(source, R.id.dynamic_item_lay_text3, "field 'dynamicItemLayText3'", LinearLayout.class);
            target.dynamicItemUpTitle = finder.findRequiredViewAsType(source, R.id.dynamic_item_up_title, "field 'dynamicItemUpTitle'", TextView.class);
            target.dynamicItemTitle = finder.findRequiredViewAsType(source, R.id.dynamic_item_title, "field 'dynamicItemTitle'", TextView.class);
            target.dynamicItemHeaderLay = finder.findRequiredViewAsType(source, R.id.dynamic_item_header_lay, "field 'dynamicItemHeaderLay'", LinearLayout.class);
            target.dynamicItemAddress = finder.findRequiredViewAsType(source, R.id.dynamic_item_address, "field 'dynamicItemAddress'", TextView.class);
        }

        @Override
        public void unbind() {
            // Copying to a local lets the null check and all the assignments below act on one
            // reference.
            T target = this.target;
            // A Binding can be unbound only once; a second call finds target null and throws
            // instead of touching views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
            // Nulls every bound field so the target stops holding views of the layout it was bound
            // to.
            target.dynamicItemHeader = null;
            target.dynamicItemNickname = null;
            target.dynamicItemTime = null;
            target.dynamicItemUp = null;
            target.dynamicItemComment = null;
            target.dynamicItemDsc = null;
            target.dynamicItemSelectText = null;
            target.dynamicItemEdit = null;
            target.dynamicItemLin = null;
            target.dynamicItemImg1 = null;
            target.dynamicItemHLine = null;
            target.dynamicItemImg2 = null;
            target.dynamicItemWLine = null;
            target.dynamicItemImg3 = null;
            target.dynamicItemLay2 = null;
            target.dynamicItemLay = null;
            target.dynamicItemShare = null;
            target.dynamicItemUpNum = null;
            target.dynamicItemContent1 = null;
            target.dynamicItemImageBottom = null;
            target.dynamicFollowButton = null;
            target.dynamicItemDay = null;
            target.dynamicItemDate = null;
            target.dynamicItemTop = null;
            target.dynamicItemSelectImg = null;
            target.dynamicItemSelectType = null;
            target.dynamicItem1 = null;
            target.dynamicItem2 = null;
            target.dynamicItem3 = null;
            target.dynamicItemText3 = null;
            target.dynamicItemLayText3 = null;
            target.dynamicItemUpTitle = null;
            target.dynamicItemTitle = null;
            target.dynamicItemHeaderLay = null;
            target.dynamicItemAddress = null;

            // Listeners are removed through the stored views rather than the target's fields,
            // because those fields were already nulled above.
            headerView.setOnClickListener(null);
            headerView = null;
            upView.setOnClickListener(null);
            upView = null;
            editView.setOnClickListener(null);
            editView = null;
            shareView.setOnClickListener(null);
            shareView = null;
            followButtonView.setOnClickListener(null);
            followButtonView = null;
            selectImgView.setOnClickListener(null);
            selectImgView = null;

            // Cleared last, which is what makes a repeated call fail the check at the top.
            this.target = null;
        }
    }
}
