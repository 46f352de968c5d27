/*
 * Shows a member's profile summary: number, city, follower and following counts, up to three tags
 * plus a constellation, and a verification label. Either constructor inflates the layout into this
 * view and binds its fields, so setData works only after construction has finished. setData stores
 * the member and uid, which onClick checks before acting on a click. Of the four clickable views,
 * only the id-copy button does anything: it puts the member's number on the clipboard.
 */
package mobi.albemex.seeu.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.util.MyFlowLayout;

import tv.privonex.base.po.POMember;

import unnamed.ClickThrottle;
import unnamed.DimenUtils;
import unnamed.DrawableUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class PersonalDataView extends LinearLayout {
    @BindView(R.id.personal_id)
    TextView personalId;
    @BindView(R.id.personal_id_copy)
    TextView personalIdCopy;
    @BindView(R.id.personal_city)
    TextView personalCity;
    @BindView(R.id.personal_focus)
    TextView personalFocus;
    @BindView(R.id.personal_focus_lay)
    LinearLayout personalFocusLay;
    @BindView(R.id.personal_fans)
    TextView personalFans;
    @BindView(R.id.personal_fans_lay)
    LinearLayout personalFansLay;
    @BindView(R.id.personal_leaber_lay)
    LinearLayout personalLeaberLay;
    @BindView(R.id.personal_data_content)
    LinearLayout personalDataContent;
    @BindView(R.id.personal_leaber)
    LinearLayout personalLeaber;
    @BindView(R.id.personal_head)
    TextView personalHead;
    @BindView(R.id.personal_head_lay)
    LinearLayout personalHeadLay;

    Context context;

    boolean editable;

    /**
     * Stays null until setData is called, and onClick does nothing while it is null.
     */
    POMember memberData;
    /**
     * Uid of the profile owner, compared against the uid from POMember.getInstance() to decide
     * whether the blacklist check applies.
     */
    String memberUid;

    /**
     * Layout-inflation constructor; editable keeps its default of false.
     */
    public PersonalDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public PersonalDataView(Context context, boolean editable) {
        super(context);
        this.context = context;
        this.editable = editable;
        init(context);
    }

    private void init(Context context) {
        // The layout must be inflated into this view before ButterKnife.bind, since binding looks
        // the ids up among its children.
        inflate(context, R.layout.personal_data_view, this);
        ButterKnife.bind(this);
        // Consume all touches so they do not reach views underneath
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void setData(POMember data, String uid) {
        this.memberData = data;
        this.memberUid = uid;

        // data must not be null, because every getter below is called on it directly.
        personalId.setText(data.getPopularNo());
        personalCity.setText(data.getCity());
        // Counts are formatted with %d, so getFans and getFollow must return an integer type or
        // String.format throws.
        personalFans.setText(String.format("%d", data.getFans()));
        personalFocus.setText(String.format("%d", data.getFollow()));
        // setTags rebuilds the tag row, so calling setData again replaces the tags rather than
        // adding to them.
        setTags(data);
        setVerifyStatus(data.getVideoVerifyStatus());
    }

    /**
     * Maps status codes 0 to 3 to a label; any other code leaves the previous label in place.
     */
    public void setVerifyStatus(int status) {
        switch (status) {
            case 0:
                personalHead.setText("未认证");
                break;
            case 1:
                personalHead.setText("审核中");
                break;
            case 2:
                personalHead.setText("已认证");
                break;
            case 3:
                personalHead.setText("审核失败");
                break;
        }
    }

    @OnClick({R.id.personal_id_copy, R.id.personal_focus_lay, R.id.personal_fans_lay, R.id.personal_leaber_lay})
    public void onClick(View view) {
        // Clicks that arrive before setData are ignored.
        if (memberData == null) {
            return;
        }
        // The blacklist blocks only viewers of someone else's profile; when the uid from
        // POMember.getInstance() equals memberUid, the check is skipped. TextUtils.equals also
        // treats two null uids as equal.
        if (!TextUtils.equals(POMember.getInstance().getUid(), this.memberUid) && memberData.isBlack()) {
            ToastUtil.show("您已被拉入黑名单，不可操作！");
            return;
        }
        // Only the copy id has a case; clicks on the focus, fans and leaber layouts pass both
        // checks and then do nothing.
        switch (view.getId()) {
            case R.id.personal_id_copy:
                ClickThrottle.dispatchClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clipboard gets the number from memberData at click time, not the
                        // text shown in personalId. String.valueOf turns it into text whatever its
                        // type.
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", String.valueOf(memberData.getPopularNo())));
                        ToastUtil.show("ID号已复制");
                    }
                });
                break;
        }
    }

    public void setTags(POMember data) {
        // Clearing first keeps repeated calls from stacking rows.
        personalLeaber.removeAllViews();
        MyFlowLayout mfl = new MyFlowLayout(getContext());
        // One drawable is shared by every tag. Its bounds must be set, because
        // setCompoundDrawables expects drawables that already have bounds.
        Drawable drawable = DrawableUtils.getDrawable(context, R.drawable.shape_47bafe);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // With a null tag list nothing is added, not even the constellation, and the row stays
        // empty.
        if (data.getMe_tags() != null) {
            int rightPadding = DimenUtils.dp2px(context, 10);
            // At most three tags are shown, and length is also the index of the extra
            // constellation slot. Example: 5 tags give length 3, so i runs 0 to 3, with i = 0..2
            // as tags and i = 3 as the constellation. An empty list gives one pass, for the
            // constellation only.
            int length = data.getMe_tags().size() > 3 ? 3 : data.getMe_tags().size();
            // The slot after the last tag shows the constellation
            for (int i = 0; i <= length; i++) {
                TextView dynamicTag = new TextView(getContext());
                dynamicTag.setTextSize(14);
                dynamicTag.setTextColor(DrawableUtils.getColor(context, R.color.color_8c899b));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = rightPadding;
                dynamicTag.setLayoutParams(layoutParams);

                if (i == length) {
                    if (StringUtils.isEmpty(data.getConstellation())) {
                        // An empty constellation drops the last slot, and the TextView built for
                        // it is discarded.
                        continue;
                    }
                    // A leading space separates the text from the drawable on its left.
                    dynamicTag.setText(" " + data.getConstellation());
                } else {
                    dynamicTag.setText(" " + data.getMe_tags().get(i).getName());
                }
                dynamicTag.setCompoundDrawables(drawable, null, null, null);
                mfl.addView(dynamicTag);
            }
            personalLeaber.addView(mfl);
        }
    }
}
