// Stand-in for the MediaChooser library (com.samuel.mediachooser.activity.MediaChooserActivity),
// not the real library. start() opens this activity for result (request code 1111); it lets the
// user pick one file with the system picker (an image, or a video when images is false), copies
// it into the app's cache and answers RESULT_OK with its path in the "filePath" extra, or
// RESULT_CANCELED when nothing was picked or the copy failed. It must be declared in the manifest.
package com.samuel.mediachooser.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaChooserActivity extends Activity {
    public static final int REQUEST_CODE = 1111;
    public static final String EXTRA_FILE_PATH = "filePath";

    private static final String TAG = "MediaChooser(stand-in)";
    private static final String EXTRA_IMAGES = "images";
    private static final int PICK = 1;

    public static void start(Activity activity, boolean images) {
        Intent intent = new Intent(activity, MediaChooserActivity.class);
        intent.putExtra(EXTRA_IMAGES, images);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(getIntent().getBooleanExtra(EXTRA_IMAGES, true) ? "image/*" : "video/*");
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no picker on this device", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        String path = resultCode == RESULT_OK && data != null && data.getData() != null ? copyToCache(data.getData()) : null;
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE_PATH, path));
        }
        finish();
    }

    private String copyToCache(Uri uri) {
        File dir = new File(getCacheDir(), "mediachooser");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + (getIntent().getBooleanExtra(EXTRA_IMAGES, true) ? ".jpg" : ".mp4"));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            file.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
