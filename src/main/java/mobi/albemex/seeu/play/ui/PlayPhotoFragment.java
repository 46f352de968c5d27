package mobi.albemex.seeu.play.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

import unnamed.DraweeController;
import unnamed.FrescoHelper;
import unnamed.GenericDraweeHierarchy;
import unnamed.ImageRequest;
import unnamed.ImageRequestBuilder;
import unnamed.ImageScaling;
import unnamed.ImageUriUtil;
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
        hierarchy.setActualImageScaleType(ImageScaling.ScaleTypes.PHOTO_SCALE);
        photoView.setHierarchy(hierarchy);
        if(encrypted){
            try {
                imageUrl = DesUtil.decrypt(imageUrl, ConstantKey.getKeyDes());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("图片解析失败");
                activity.finish();
                return;
            }
        }
        // 先加载缩略图，再加载原图
        ImageRequest thumbRequest = ImageRequestBuilder.newBuilderWithSource(ImageUriUtil.toUri(thumbUrl)).build();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUriUtil.toUri(imageUrl)).build();
        DraweeController controller = FrescoHelper.newControllerBuilder().setLowResImageRequest(thumbRequest).setTapToRetryEnabled(true)
            .setImageRequest(imageRequest).setOldController(photoView.getController()).build();
        photoView.setController(controller);
    }
}
