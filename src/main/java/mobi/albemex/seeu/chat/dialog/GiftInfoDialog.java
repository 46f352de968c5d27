/*
 * A centered, cancelable dialog that shows a gift's name and image with an upgrade hint. The
 * constructor inflates and binds the layout, so updateGift and updateUser can be called right
 * after construction. show does not open the dialog and shows a toast instead until updateGift has
 * stored a non-null gift. updateGift and updateUser both write mTVDesc, so whichever runs last
 * sets its text. updateUser changes only the text, not the visibility set by updateGift.
 */
package mobi.albemex.seeu.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POGiftInfo;

import tv.privonex.base.po.POLogin;

import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import unnamed.ToastUtil;

public class GiftInfoDialog extends Dialog {

    @BindView(R.id.tv_name)
    TextView mTVName;
    @BindView(R.id.tv_desc)
    TextView mTVDesc;
    @BindView(R.id.iv_close)
    ImageView mIVClose;
    @BindView(R.id.iv_gift)
    SimpleDraweeView mIVGift;
    private Context context;

    POGiftInfo gift;
    POLogin user;
    String source;

    public GiftInfoDialog(Context context, String source) {
        super(context, R.style.Dialog_Standard);
        this.context = context;
        this.source = source;
        initView();
    }

    public void updateGift(POGiftInfo gift) {
        this.gift = gift;
        if (gift != null) {
            mTVName.setText(gift.getName());
            ImageLoader2.loadImage(mIVGift, ImageLoader2.toUri(gift.getImage()), CompatUtils.dpToPx(context, 120f), CompatUtils.dpToPx(context, 120f));
            String giftName = "";
            POGiftInfo downgrade = null;
            // Grades 2 to 4 look up the gift one grade lower and a label for it. Grade 1 and
            // unknown grades leave downgrade null, so the hint is hidden further down. Only
            // unknown grades also hide the image.
            if (gift.getGrade() == 1) {
                mTVDesc.setVisibility(View.INVISIBLE);
            } else if (gift.getGrade() == 2) {
                downgrade = POConfig.getInstance().getGiftInfoByGrade(1);
                giftName = "初级礼物";
            } else if (gift.getGrade() == 3) {
                downgrade = POConfig.getInstance().getGiftInfoByGrade(2);
                giftName = "中级礼物";
            } else if (gift.getGrade() == 4) {
                downgrade = POConfig.getInstance().getGiftInfoByGrade(3);
                giftName = "高级礼物";
            } else {
                mTVDesc.setVisibility(View.INVISIBLE);
                mIVGift.setVisibility(View.INVISIBLE);
            }

            // Example: for a grade 3 gift whose grade 2 config has an unlock time of 1800 and an
            // upgrade num of 10, the text shows 30 minutes (1800 / 60, integer division) and 10 of
            // the label. If the unlock or upgrade data is missing, fixed values of 30 minutes and
            // 10 gifts are used.
            if (downgrade != null) {
                if (downgrade.getUnLock() != null && downgrade.getUnLock().getUpgrade() != null) {
                    mTVDesc.setText(downgrade.getUnLock().getTime() / 60 + "分钟内赠送" + downgrade.getUnLock().getUpgrade().getNum() + "个" + giftName + "可升级");
                } else {
                    mTVDesc.setText("30分钟内赠送10个" + giftName + "可升级");
                }
                mTVDesc.setVisibility(View.VISIBLE);
            } else {
                mTVDesc.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateUser(POLogin user) {
        this.user = user;
        // user must not be null. isMan chooses between the male and female pronoun in the charm
        // hint.
        if (this.user.isMan()) {
            mTVDesc.setText("(赠送礼物可提升他的魅力值)");
        } else {
            mTVDesc.setText("(赠送礼物可提升她的魅力值)");
        }
    }

    @Override
    public void show() {
        // With no gift set, only a toast is shown and the dialog stays closed.
        if (gift == null) {
            ToastUtil.show("礼物信息获取失败");
        } else {
            super.show();
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_gift_info);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A transparent window background leaves only the layout's own drawing visible around the
        // centered content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        // Only the close view is handled here, and it just dismisses the dialog.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
