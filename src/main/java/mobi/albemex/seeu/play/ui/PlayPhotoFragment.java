/*
 * Shows one image in a Drawee view, loading a thumbnail first and then the full image. initViews
 * does nothing when no image URL is set. Otherwise it hides the description and calls loadPhoto.
 * loadPhoto sets fit-center scaling, decrypts the URL with the DES key when the encrypted flag is
 * set, and gives the view a Fresco controller that uses the thumbnail as its low-resolution
 * request. If decryption throws, a toast is shown, the host activity is finished and nothing is
 * loaded.
 */
package mobi.albemex.seeu.play.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

import unnamed.ImageRequest;
import unnamed.ImageRequestBuilder;
import unnamed.ImageLoader2;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 展示图片fragment
 */
public class PlayPhotoFragment extends BaseFragment {

    @BindView(R.id.photo_view)
    SimpleDraweeView photoView;

    @BindView(R.id.desc)
    TextView workDesc;

    /**
     * When encrypted is true, loadPhoto replaces this value with its decrypted form before
     * building the request.
     */
    private String imageUrl;
    private String thumbUrl;
    private boolean encrypted ;

    @Override
    protected int getLayoutId() {
        return R.layout.play_photo_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // An empty URL leaves the description visible and the view without a controller.
        if (StringUtils.isEmpty(imageUrl)) {
            return;
        }
        hideWorkDesc();
        loadPhoto();
    }

    private void hideWorkDesc() {
        workDesc.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void loadPhoto(){
        GenericDraweeHierarchy hierarchy = photoView.getHierarchy();
        // FIT_CENTER scales the whole image to fit inside the view and keeps its aspect ratio.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        photoView.setHierarchy(hierarchy);
        if(encrypted){
            try {
                imageUrl = DesUtil.decrypt(imageUrl, ConstantKey.getKeyDes());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("图片解析失败");
                // Returning here means no request is ever built from a URL that could not be
                // decrypted.
                activity.finish();
                return;
            }
        }
        // 先加载缩略图，再加载原图
        ImageRequest thumbRequest = ImageRequestBuilder.newBuilderWithSource(ImageLoader2.toUri(thumbUrl)).build();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageLoader2.toUri(imageUrl)).build();
        // Passing the old controller lets Fresco reuse it instead of building from scratch.
        // Tap-to-retry lets the user tap the view to try again after a failed load.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setLowResImageRequest(thumbRequest).setTapToRetryEnabled(true)
            .setImageRequest(imageRequest).setOldController(photoView.getController()).build();
        photoView.setController(controller);
    }
}
