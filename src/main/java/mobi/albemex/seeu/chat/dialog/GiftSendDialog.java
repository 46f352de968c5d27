/*
 * A centered, cancelable dialog that asks the user to confirm sending a gift, either paid at the
 * shown price or free as a greeting gift. updateGift stores the gift and the free flag and fills
 * in the texts. show opens the dialog only once a gift is set. A tap on send dismisses the dialog,
 * then sends one unit through PayUtils with the source string given at construction. A paid gift
 * is sent only if the balance check returns true.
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
import mobi.albemex.seeu.po.POGiftInfo;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import unnamed.PayUtils;
import unnamed.ToastUtil;

public class GiftSendDialog extends Dialog {

    @BindView(R.id.iv_gift)
    SimpleDraweeView mIVGift;
    @BindView(R.id.tv_money)
    TextView mTVMoney;
    @BindView(R.id.tv_desc)
    TextView mTVDesc;

    @BindView(R.id.iv_close)
    ImageView mIVClose;

    @BindView(R.id.tv_send)
    TextView mTVSend;

    private Context context;

    POGiftInfo gift;
    POLogin user;
    String source;
    boolean free;

    public GiftSendDialog(Context context, String source) {
        super(context, R.style.Dialog_Standard);
        this.context = context;
        this.source = source;
        initView();
    }


    public void updateGift(POGiftInfo gift, boolean free) {
        this.gift = gift;
        this.free = free;
        if (gift != null) {
            mTVSend.setText("送礼物");
            mTVMoney.setText("您将消耗" + gift.getPrice() + "星钻");

            ImageLoader2.loadImage(mIVGift, ImageLoader2.toUri(gift.getImage()), CompatUtils.dpToPx(context, 120f), CompatUtils.dpToPx(context, 120f));

        }

        // The free branch runs even when gift is null. It overwrites the price text, description
        // and button label set above.
        if(free){
            mTVMoney.setText("打招呼礼物");
            mTVDesc.setText("(不同好友仅随机1次)");
            mTVSend.setText("免费送礼物");
        }

    }

    public void updateUser(POLogin user) {
        // This overwrites the description, so calling updateUser after updateGift with free set to
        // true replaces the free-gift note.
        mTVDesc.setText("(赠送礼物可提升你的魅力值)");
        this.user = user;
    }

    @Override
    public void show() {
        if (gift == null) {
            ToastUtil.show("礼物信息获取失败");
        } else {
            super.show();
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_gift_send);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @OnClick({R.id.iv_close, R.id.tv_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_send:
                // The dialog is dismissed before sending, so it closes whether or not the balance
                // check passes.
                dismiss();
                if (gift != null) {
                    if(free){
                        PayUtils.sendGift(source, gift,1);
                    }else{
                        // context is cast to BaseFragmentActivity, so the dialog must be created
                        // with such an activity before a paid gift can be sent.
                        if (PayUtils.checkDiamondBalanceDialog((BaseFragmentActivity) context, gift.getPrice())) {
                            PayUtils.sendGift(source, gift,1);
                        }
                    }
                }
                break;
        }
    }
}
