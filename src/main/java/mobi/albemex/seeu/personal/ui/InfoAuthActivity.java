/*
 * Collects a verification text, capped at 12 characters, and one identity image, then submits both
 * through AuthUploader. The image comes from the camera or album through ImagePicker or, on
 * devices whose brand contains "samsung", from a gallery pick-and-crop intent that writes to
 * photoPath. onActivityResult stores the chosen path in idCardPath and shows a preview. Submission
 * runs only when both the text and idCardPath are non-blank, and a successful EUploadAuthRep of
 * type 2 reveals the success layout.
 */
package mobi.albemex.seeu.personal.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.eventbus.EGetToken;
import mobi.albemex.seeu.po.eventbus.EUploadAuthRep;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActionSheet;
import unnamed.ActivityChecker;
import unnamed.ActivityUtil;
import unnamed.AuthUploader;
import unnamed.ClickThrottle;
import unnamed.DisplayUtil;
import unnamed.EventBusHelper;
import unnamed.FileUtils;
import unnamed.ImageLoader2;
import unnamed.ImagePicker;
import unnamed.StorageDirs;
import unnamed.TextHelper;
import unnamed.ToastUtil;

public class InfoAuthActivity extends BaseFragmentActivity {

    @BindView(R.id.info_edit)
    EditText infoEdit;
    @BindView(R.id.info_img)
    SimpleDraweeView infoImg;
    @BindView(R.id.info_buttom)
    TextView infoButtom;
    @BindView(R.id.info_buttom_small)
    TextView infoButtomSmall;
    @BindView(R.id.info_success_lay)
    LinearLayout infoSuccessLay;
    /**
     * Stays empty until an image result arrives. The blank check in the submit handler relies on
     * this.
     */
    String idCardPath = "";
    private ImagePicker imagePicker;
    private String photoPath;

    @Override
    protected int getContentView() {
        return R.layout.infoauth_activity;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, InfoAuthActivity.class);
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitleText( "SEEU申请");
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        initCommonWindow();
        EventBusHelper.getDefault().register(this);
        // A timestamped PNG path in the "upload" directory, computed once. Every Samsung crop
        // during this activity's life writes to the same file.
        photoPath = StorageDirs.getDir(mActivity, "upload").getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
        // Caps the verification text at 12 characters.
        ActivityUtil.limitInputLength(infoEdit, 12);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.info_img, R.id.info_buttom, R.id.info_buttom_small})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.info_img:
                showPickerDialog();
                break;
            case R.id.info_buttom:
                // The submit check is passed to ClickThrottle.dispatchClick instead of running
                // directly in this switch.
                ClickThrottle.dispatchClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Trimmed before the check, so text made only of spaces counts as empty
                        // and triggers a toast.
                        if (TextHelper.isNotBlank(infoEdit.getText().toString().trim())) {
                            if (TextHelper.isNotBlank(idCardPath)) {
                                // The text is trimmed again here, so the uploader receives it
                                // without surrounding spaces.
                                AuthUploader.uploadAuthWithInfo(mActivity, idCardPath, infoEdit.getText().toString().trim());
                            } else {
                                ToastUtil.show("请上传身份证明");
                            }


                        } else {
                            ToastUtil.show("请填写认证信息");
                        }
                    }
                });
                break;
            case R.id.info_buttom_small:
                // The small button closes the screen with RESULT_OK and submits nothing.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    public void showPickerDialog() {
        // Outside touches are first disabled and then re-enabled after show(), so the sheet that
        // is shown closes on an outside touch.
        new ActionSheet(this)
                .build()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .addItem(getString(R.string.taking_pictures), ActionSheet.ItemColor.Blick,
                        new ActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                openCamera();
                            }
                        })
                .addItem(getString(R.string.photo_album), ActionSheet.ItemColor.Blick,
                        new ActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                openAlbum();
                            }
                        }).show()
                .setCanceledOnTouchOutside(true);
    }

    private void openCamera() {
        // A new picker is created for each choice, so onActivityResult always consults the picker
        // from the latest camera or album request.
        createPicker();
        // Below API 23 no runtime check is made. When permission is missing, only the request is
        // made here and no picture is taken.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 16);
        } else {
            imagePicker.takePicture();
        }
    }

    private void openAlbum() {
        createPicker();
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 32);
        } else if (Build.BRAND.contains("samsung")) {
            // Samsung devices: pick and crop through the gallery directly
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
            // The crop output is asked for both as a file at photoPath and, through return-data,
            // as a bitmap in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // Requests a square 1:1 crop, 320 by 320.
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("return-data", true);
            // Request code 64 is handled by its own branch in onActivityResult and is never passed
            // to the picker.
            startActivityForResult(intent, 64);
        } else {
            imagePicker.pickImage();
        }
    }

    private void createPicker() {
        imagePicker = new ImagePicker(mActivity, 1, 2, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 64 the image is taken to be at photoPath; a bitmap returned in the result data
        // is written there first.
        if (requestCode == 64) {
            // A cancelled pick leaves idCardPath and the preview unchanged.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        FileUtils.saveBitmap(bitmap, photoPath);
                    }
                }
                idCardPath = photoPath;

                // The preview is a 60 by 90 dp area, converted to pixels for the loader.
                int w = DisplayUtil.dpToPx(this, 60.0F);
                int h = DisplayUtil.dpToPx(this, 90.0F);
                ImageLoader2.loadImage(infoImg, ImageLoader2.toUri(idCardPath), w, h);
            }
        } else {
            // All other request codes go to the picker. If no picker was ever created, or it does
            // not handle the result, nothing changes.
            if (imagePicker != null && imagePicker.handleResult(requestCode, resultCode, data)) {
                idCardPath = imagePicker.getImagePath();
                int w = DisplayUtil.dpToPx(this, 60.0F);
                int h = DisplayUtil.dpToPx(this, 90.0F);
                ImageLoader2.loadImage(infoImg, ImageLoader2.toUri(idCardPath), w, h);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EUploadAuthRep event) {
        // Events arriving after the activity is no longer alive are ignored.
        if (event != null && ActivityChecker.isAlive(this)) {
            // Only type 2 is acted on, and only a success makes the layout visible. A failure
            // changes nothing here.
            if (event.getType() == 2) {
                if (event.isSuccess()) {
                    infoSuccessLay.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EGetToken event) {
        if (event != null && ActivityChecker.isAlive(this)) {
            if (!event.isSuccess()) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no later event reaches this activity.
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

}
