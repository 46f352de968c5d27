/*
 * Lets the user pick or shoot an image and sends it on as either an avatar or an album upload.
 * `showChooser` builds an action sheet whose items call the camera or album methods, and each of
 * these recreates `imagePicker` before launching. The host activity must forward its results to
 * `onActivityResult`, which chooses between `uploadAvatar` and `compressAndUpload`. The `Context`
 * given to the constructor must be a `BaseFragmentActivity`, because several methods cast it to
 * request permissions, start activities for results, show dialogs and post back to the UI thread.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.ImageChooserActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.recorder.ui.VideoAuthActivity;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

public class AvatarUploadHelper {

    /**
     * Replaced by every camera or album call. `onActivityResult` therefore works with the picker
     * from the most recent launch, and skips the picker branch while this is still null.
     */
    ImagePicker imagePicker;
    Context context;
    ResultCallback uploadListener;
    /**
     * Fixed once per helper. Every crop result through request 64 is written to and read from this
     * same file.
     */
    String imagePath;

    public AvatarUploadHelper(Context context, ResultCallback resultCallback){
        this.context = context;
        this.uploadListener = resultCallback;
        // The file name is the current time in milliseconds plus ".png", inside the "upload"
        // storage directory, so helpers created at different moments use different files.
        imagePath = StorageDirs.getDir((BaseFragmentActivity) context,"upload").getAbsolutePath() + File.separator + System.currentTimeMillis()+".png";
    }

    /**
     * `type` 128 sends the camera and album items to the plain picker methods. Any other value
     * uses `takeAvatarPhoto` and `ImageChooserActivity` instead. The verification item is added
     * only for type 128 with `isCheckAvatar` set.
     */
    public void showChooser(final int type,boolean isCheckAvatar){
        ActionSheet actionSheet = new ActionSheet(context);
        actionSheet.build();
        actionSheet.setCancelable(true);
        // The sheet closes on back but not on a tap outside it.
        actionSheet.setCanceledOnTouchOutside(false);
        actionSheet.addItem(context.getString(R.string.taking_pictures), ActionSheet.ItemColor.BlueDeauft, new ActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //拍照
                if(type == 128) {
                    takePhoto();
                }else {
                    takeAvatarPhoto();
                }
            }
        }).addItem(context.getString(R.string.photo_album), ActionSheet.ItemColor.BlueDeauft, new ActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(type == 128) {
                    pickFromAlbum();
                }
                else {
                    // This path does not use `imagePicker`, so its result never reaches
                    // `onActivityResult` through the picker.
                    context.startActivity(ImageChooserActivity.createIntent(context));
                }
            }
        });

        if(type == 128 && isCheckAvatar) {
            actionSheet.addItem(context.getString(R.string.head_confirm), ActionSheet.ItemColor.golden, new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Taps that come within the throttle interval of the last accepted one are
                    // dropped, so the checks below run at most once per interval.
                    ClickThrottle.dispatchClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing happens when the configured default profile image is empty.
                            // Otherwise the checks run in this order: an avatar still equal to the
                            // default or empty asks for an upload first; status 1 shows an
                            // under-review toast; status 2 asks before re-verifying; any other
                            // status opens video verification at once.
                            if (!StringUtils.isEmpty(POConfig.getInstance().getDefault_prifile_img())) {
                                if (POConfig.getInstance().getDefault_prifile_img().equals(POMember.getInstance().getProfileImg()) || !StringUtils.isNotEmpty(POMember.getInstance().getProfileImg())) {
                                    showUploadFirstDialog();
                                } else if (POMember.getInstance().getVideoVerifyStatus() == 1) {
                                    ToastUtil.show("信息正在审核中..");
                                } else if (POMember.getInstance().getVideoVerifyStatus() == 2) {
                                    showReverifyDialog();
                                } else {
                                    // The caller's class name is passed along, presumably so the
                                    // verification screen can tell which screen opened it.
                                    context.startActivity(VideoAuthActivity.createIntent(context, context.getClass().getName()));
                                }
                            }
                        }
                    });
                }
            });
        }
        actionSheet.show();
    }

    private void initPicker(int type){
        imagePicker = new ImagePicker((BaseFragmentActivity) context,1 ,type,4);
    }

    public void takePhoto() {
        initPicker(2);
        // On API 23+ without camera permission, only the permission request (code 16) is made. The
        // picture is not taken in this call, so the caller has to call again once permission is
        // granted.
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ((BaseFragmentActivity)context).requestPermissions(new String[]{Manifest.permission.CAMERA}, 16);
        } else {
            imagePicker.takePicture();
        }
    }

    public void takeAvatarPhoto(){
        // Same flow as `takePhoto`, but the picker is built with type 512 instead of 2.
        initPicker(512);
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ((BaseFragmentActivity)context).requestPermissions(new String[]{Manifest.permission.CAMERA}, 16);
        } else {
            imagePicker.takePicture();
        }
    }

    public void pickFromAlbum() {
        initPicker(2);
        // Without read-storage permission, only request code 32 is sent and nothing is opened.
        if (Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ((BaseFragmentActivity)context).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 32);
        } else{

            // Devices whose brand string matches use a system pick-and-crop intent instead of the
            // picker. Its result arrives as request 64.
            if(Build.BRAND.contains("samsung")){
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
                intent.putExtra("output", Uri.fromFile(new File(imagePath)));
                intent.putExtra("outputFormat",
                        Bitmap.CompressFormat.PNG.toString());
                intent.putExtra("crop", "true");
                // The crop is square: aspect 1:1, scaled to 320 by 320 pixels, saved as PNG to
                // `imagePath`.
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 320);
                intent.putExtra("outputY", 320);
                // Asks for the cropped bitmap in the result too, since some croppers may return it
                // in the "data" extra instead of writing to the output file.
                intent.putExtra("return-data",true);
                ((BaseFragmentActivity)context).startActivityForResult(intent, 64);
            }else {
                imagePicker.pickImage();
            }
        }
    }

    private void showReverifyDialog(){
        ((BaseFragmentActivity)context).getAlertDialog()
                .setTitle("提示")
                .setMessage("您已经认证头像，是否重新认证？")
                .setNegativeButton(context.getResources().getString(R.string.cancel), new CommonDialog.CancelListener() {
                    @Override
                    public void onCancel(Dialog alertDialog) {
                        alertDialog.dismiss();
                    }
                })
                .setPositiveButton(context.getResources().getString(R.string.dialog_yes), new CommonDialog.ConfirmCallback() {
                    @Override
                    public void onSuccess(Dialog alertDialog) {
                        //重新认证
                        context.startActivity(VideoAuthActivity.createIntent(context,context.getClass().getName()));
                        alertDialog.dismiss();
                    }
                })
                .show();
    }

    private void showUploadFirstDialog(){
        ((BaseFragmentActivity)context).getAlertDialog()
                .setTitle("提示")
                .setMessage("您还未上传头像，请上传头像后进行视频认证")
                .setSingleButton()
                .setNegativeButton(context.getResources().getString(R.string.dialog_yes), new CommonDialog.CancelListener() {
                    @Override
                    public void onCancel(Dialog alertDialog) {
                        alertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Compresses at quality 100 into the "upload" directory and sends the single compressed file
     * through `MyMediaUploader`. On failure it only logs, so the user gets no message.
     */
    public void compressAndUpload(String path){
        String targetPath = StorageDirs.getDir(context, "upload").getAbsolutePath() + File.separator;
        ImageCompressor.with(context)
                .load(path)
                .setQuality(100)
                .setTargetDir(targetPath)
                .setListener(new CompressListener() {
                    @Override
                    public void onStart() {
                        Logger.log("压缩开始");
                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        Logger.log("压缩成功");
                        ArrayList<String> imgs = new ArrayList<>();
                        imgs.add(compressFile.getPath());
                        MyMediaUploader.upload(context,imgs);
                        ToastUtil.show("相册上传中..");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("压缩失败");
                    }
                })
                .start();
    }

    /**
     * Request 64 is the Samsung crop result, which is read from imagePath; a bitmap returned in
     * the data intent is written there first.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // `imagePath` is uploaded even when no bitmap came back, relying on the cropper having
        // written the output file.
        if (requestCode == 64) {
            //提取头像截取后的图片
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getParcelableExtra("data") != null) {
                    FileUtils.saveBitmap((Bitmap) data.getParcelableExtra("data"), imagePath);
                }
                uploadAvatar(imagePath);
            }

        }else if(imagePicker != null && imagePicker.handleResult(requestCode,resultCode,data)){
            // Only results the picker reports as handled reach this point. Code 512 goes to
            // album-style compress-and-upload, and every other handled code goes to avatar upload.
            if(requestCode == 512){
                compressAndUpload(imagePicker.getImagePath());
            }else {
                uploadAvatar(imagePicker.getImagePath());
            }
        }
    }

    private void uploadAvatar(final String path){
        ToastUtil.show("头像上传中..");
        // `encodeFile` runs off the main thread, and the outcome is posted back to the UI thread
        // before any listener or dialog is touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = FileUtils.encodeFile(path);
                ((BaseFragmentActivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty result is passed with the original path to the listener, if
                        // one is set. An empty result falls back to `showImage`, which hands the
                        // path to `AvatarUploader`.
                        if(StringUtils.isNotEmpty(url)){
                            if(uploadListener != null){
                                uploadListener.onResult(path,url);
                            }
                        }else {
                           showImage(path);
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * Despite its name, this method shows nothing; it only delegates the upload to
     * `AvatarUploader`.
     */
    public void showImage(String path){
        AvatarUploader.uploadAvatar(context,path);
    }
}
