/*
 * Two entry points each start a system screen for a result, and handleResult, fed from the
 * screen's onActivityResult, moves the flow on. resultPath is the shared state: it is set before
 * the camera starts, after an album copy, and again once a crop starts. getImagePath is only
 * meaningful after handleResult has returned true.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one picture from the camera or the album into a file in the upload folder. A camera shot
 * is final as taken; an album pick is then cropped square (320 x 320) by the system cropper when
 * the device has one. The screen forwards onActivityResult; once it returns true, the picture is
 * at getImagePath().
 */
public class ImagePicker {

    private final Activity activity;
    /**
     * The three codes must differ from each other and from the screen's other codes, since
     * handleResult tells the steps apart by code alone.
     */
    private final int pickRequestCode;
    private final int cameraRequestCode;
    private final int cropRequestCode;
    /**
     * Each new start overwrites this, so one picker follows one picture at a time.
     */
    private String resultPath;

    public ImagePicker(Activity activity, int pickRequestCode, int cameraRequestCode, int cropRequestCode) {
        this.activity = activity;
        this.pickRequestCode = pickRequestCode;
        this.cameraRequestCode = cameraRequestCode;
        this.cropRequestCode = cropRequestCode;
    }

    private File newOutputFile() {
        // The name is the current time in milliseconds plus .jpg, in the folder StorageDirs gives
        // for upload.
        return new File(StorageDirs.getDir(activity, "upload"), System.currentTimeMillis() + ".jpg");
    }

    public void takePicture() {
        File out = newOutputFile();
        // This is set before launching because the camera writes straight to this file through
        // EXTRA_OUTPUT.
        resultPath = out.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        try {
            activity.startActivityForResult(intent, cameraRequestCode);
        } catch (ActivityNotFoundException e) {
            // No app takes the intent, so a toast is shown and no result will arrive.
            ToastUtil.show("没有可用的相机");
        }
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, pickRequestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可用的相册");
        }
    }

    /**
     * True when this result completes the picture; false for other requests, a cancel, or a
     * step that goes on (the crop after a pick).
     */
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests are left to the screen.
        if (requestCode != pickRequestCode && requestCode != cameraRequestCode && requestCode != cropRequestCode) {
            return false;
        }
        // A cancel or failure at any step ends the flow without a picture.
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        if (requestCode == cameraRequestCode) {
            // Success is judged by the written file having bytes; a missing file has length 0.
            return resultPath != null && new File(resultPath).length() > 0;
        }
        if (requestCode == pickRequestCode) {
            if (data == null || data.getData() == null) {
                return false;
            }
            // The picked content is copied to a plain file in the app's folder, which the cropper
            // then reads.
            File picked = newOutputFile();
            if (!copy(data.getData(), picked)) {
                return false;
            }
            resultPath = picked.getAbsolutePath();
            // Without a cropper on the device the picked picture is used as it is.
            return !startCrop(picked);
        }
        // Only a crop result reaches here, with resultPath already naming the crop output.
        return resultPath != null && new File(resultPath).length() > 0;
    }

    public String getImagePath() {
        return resultPath;
    }

    private boolean startCrop(File source) {
        // The output sits beside the source, so upload/123.jpg gives upload/crop_123.jpg.
        File out = new File(source.getParentFile(), "crop_" + source.getName());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(source), "image/*");
        // These ask the system cropper for a 1:1 frame scaled to a 320 x 320 JPEG, written to out
        // rather than returned in the result.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        intent.putExtra("return-data", false);
        // Without a cropper this returns false, and handleResult then keeps the uncropped copy.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, cropRequestCode);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        // The path moves to the crop output only once the cropper has started.
        resultPath = out.getAbsolutePath();
        return true;
    }

    private boolean copy(Uri uri, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
