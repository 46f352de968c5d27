/*
 * A dialog that shows one advertisement image with a close control. showAdvertisement stores the
 * ad, loads its thumbnail into the image and shows the dialog. Tapping the image first notifies
 * the optional listener. When LoginGuard.redirectToLogin returns true, the dialog only dismisses;
 * otherwise the stored ad is opened through AdRedirectHandler and then the dialog dismisses.
 */
package mobi.albemex.seeu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.StartAdvertisement;

import unnamed.AdRedirectHandler;
import unnamed.ImageLoader2;
import unnamed.LoginGuard;

public class AdvertisingDialog extends Dialog {
    public interface OnAdvertisingClickListener {
        void onAdvertisingClicked();
    }

    Context context;
    @BindView(R.id.advertising_img)
    SimpleDraweeView advertisingImg;
    @BindView(R.id.advertising_close)
    ImageView advertisingClose;
    @BindView(R.id.advertising_lay)
    RelativeLayout advertisingLay;
    public StartAdvertisement advertisement;
    OnAdvertisingClickListener listener;

    /**
     * Created once at construction with the dialog's context and reused for every image tap.
     */
    AdRedirectHandler helper;

    public AdvertisingDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        initDialog(context);
    }

    private void initDialog(Context context) {
        this.context = context;
        helper = new AdRedirectHandler(context);
        setContentView(R.layout.advertising_dialog);
        ButterKnife.bind(this);
    }

    public void setListener(OnAdvertisingClickListener listener) {
        this.listener = listener;
    }

    /**
     * ad must be non-null because its thumbnail is read before show. The same stored object is
     * what a later image tap opens.
     */
    public void showAdvertisement(StartAdvertisement ad) {
        this.advertisement = ad;
        ImageLoader2.loadImage(advertisingImg, ImageLoader2.toUri(ad.getThumbnail()));
        show();
    }

    @OnClick({R.id.advertising_img, R.id.advertising_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.advertising_img:
                // The listener hears every image tap, before the login check decides whether the
                // ad is opened.
                if (null != listener) {
                    listener.onAdvertisingClicked();
                }
                if (LoginGuard.redirectToLogin(context)) {
                    dismiss();
                } else {
                    helper.openAdvertisement(advertisement);
                    dismiss();
                }
                break;
            case R.id.advertising_close:
                dismiss();
                break;
        }
    }
}
