/*
 * Car authentication screen: the user picks a brand and photographs a vehicle license, then Save
 * uploads both. Tapping the brand row opens CarListActivity with request 1024, and its result
 * fills carId and the name label before the presenter is asked about the brand. Tapping the image
 * builds a new ImagePicker and takes a picture, checking the camera permission first on newer
 * Android versions. onActivityResult stores the chosen image in licensePath and previews it. The
 * Save button in the header uploads only when both carId and licensePath are set.
 */
package mobi.albemex.seeu.personal.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AuthUploader;
import unnamed.BrandCallback;
import unnamed.BrandPresenter;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.ImagePicker;
import unnamed.StorageDirs;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class CarAuthorizedActivity extends BaseFragmentActivity implements BrandCallback {

    @BindView(R.id.carauthorized_name)
    TextView carauthorizedName;
    @BindView(R.id.carauthorized_image2)
    SimpleDraweeView carauthorizedImage2;

    public BrandPresenter presenter;
    /**
     * A target file path fixed once in initBaseView and used as the license image for results with
     * request code 64.
     */
    private String photoPath;
    /**
     * Both start empty, so Save refuses until a brand and a license image have been chosen.
     */
    String carId = "";
    String licensePath = "";
    /**
     * Replaced with a fresh picker on every image tap. It stays null until the first tap, which
     * onActivityResult checks.
     */
    private ImagePicker imagePicker;

    @Override
    protected int getContentView() {
        return R.layout.carauthorized_activity;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, CarAuthorizedActivity.class);
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();

        mHeadView.setTitle(getString(R.string.car_authentication));
        mHeadView.setLeftButton(R.drawable.back_white);
        mHeadView.setRightButton("保存", -2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The brand is checked first, so with neither value set the user sees the brand
                // prompt.
                if (StringUtils.isNotEmpty(carId)){
                    if (StringUtils.isNotEmpty(licensePath)){
                        AuthUploader.uploadAuthWithBrand(mActivity,licensePath,carId);
                        // The activity finishes right after starting the upload, without waiting
                        // for its outcome.
                        finish();
                    }else {
                        ToastUtil.show("请上传行驶证");
                    }
                }else {
                    ToastUtil.show("请选择品牌");
                }
            }
        }, R.color.color_9f9f9f);
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();

        initCommonWindow();
        presenter = new BrandPresenter(this);
        // The path is <upload dir>/<current millis>.png, so each activity instance gets its own
        // file name.
        photoPath = StorageDirs.getDir(mActivity, "upload").getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }

    @OnClick({R.id.select_car_lay,R.id.carauthorized_image2,})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_car_lay:
                // The request code 1024 must match the check in onActivityResult.
                startActivityForResult(CarListActivity.createIntent(this),1024);
                break;
            case R.id.carauthorized_image2:
                openCamera();
                break;
        }
    }

    private void openCamera() {

        createImagePicker();

        // On API 23 and later, when the camera permission is missing it is requested with code 16
        // and no picture is taken on that tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 16);
            } else {
                imagePicker.takePicture();
            }
        } else {
            imagePicker.takePicture();
        }
    }

    private void createImagePicker() {
        imagePicker = new ImagePicker(mActivity,1,2,4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful brand pick is handled here, and its extras must hold "id" and "name".
        if (resultCode == RESULT_OK && requestCode == 1024){
            Bundle bundle = data.getExtras();
            carId = bundle.getString("id");
            carauthorizedName.setText(bundle.getString("name"));
            int width = DensityUtils.dpToPx(this,50);
            // The answer comes back through onBrandResult.
            presenter.requestBrand(carId);
        }
        // Code 64 takes the precomputed photoPath as the license. Any other code is handed to the
        // picker, if one exists.
        if (requestCode == 64) {
            if (resultCode == RESULT_OK) {
                licensePath = photoPath;
                // The preview is decoded at 60 x 90 dp converted to pixels for this screen's
                // density.
                int picW = DensityUtils.dpToPx(this, 60);
                int picH = DensityUtils.dpToPx(this, 90);
                ImageLoader.load(carauthorizedImage2, ImageLoader.toUri(licensePath), picW, picH);
            }
        } else if (imagePicker != null && imagePicker.handleResult(requestCode, resultCode, data)) {
            // When the picker accepts the result, its image path becomes the license used by Save.
            licensePath = imagePicker.getImagePath();
            int picW = DensityUtils.dpToPx(this, 60);
            int picH = DensityUtils.dpToPx(this, 90);
            ImageLoader.load(carauthorizedImage2, ImageLoader.toUri(licensePath), picW, picH);
        }
    }

    @Override
    public void onBrandResult(boolean success) {

    }
}
