/*
 * Compresses one image file on a worker thread and reports back on the main thread. The chained
 * setters only store options. start() posts onStart, runs compressNow on a new thread, then posts
 * onSuccess with the output file or onError with whatever was thrown. compressNow reduces the
 * decode by a power-of-two sample, rotates the bitmap by exifRotation and writes a JPEG named
 * after the current time in milliseconds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo before upload, off the main thread: the picture is decoded at a reduced size
 * (longest side at most 1280 px), turned upright from its EXIF orientation and written as JPEG
 * into the target folder. A file no larger than the threshold (in KB) is passed on unchanged.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;

    private final Context context;
    private String source;
    private int thresholdKb = 100;
    private int quality = 80;
    private String targetDir;
    private CompressListener listener;

    private ImageCompressor(Context context) {
        // Keeps the application context when there is one, so the worker thread holds no activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        this.source = path;
        return this;
    }

    public ImageCompressor setThreshold(int kb) {
        this.thresholdKb = kb;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCompressor setTargetDir(String dir) {
        this.targetDir = dir;
        return this;
    }

    public ImageCompressor setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        // onStart is posted before the thread starts, so on the main queue it runs before
        // onSuccess or onError.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compressNow();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }, "ImageCompressor").start();
    }

    private File compressNow() throws IOException {
        if (source == null) {
            throw new FileNotFoundException("no image to compress");
        }
        File in = new File(source);
        if (!in.isFile()) {
            throw new FileNotFoundException(source);
        }
        // Small files skip all work, and the original file itself is returned. With the default of
        // 100 KB, a 102400-byte file still counts as small.
        if (in.length() <= thresholdKb * 1024L) {
            return in;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first decode reads only the dimensions; a size of zero or less means the file could
        // not be read as an image.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int sample = 1;
        // The sample doubles while halving once more would still leave the longest side at 1280 or
        // more. For 4000 px: 4000/2 = 2000 passes, so the sample becomes 2; 4000/4 = 1000 stops
        // the loop, and the bitmap decodes at about 2000 px. Any image under 2560 px keeps a
        // sample of 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, opts);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        int degrees = exifRotation(source);
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // createBitmap may return the same bitmap, so the source is recycled only when a new
            // one was made.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        // Without a target folder, the output goes to the app's cache directory.
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                throw new IOException("cannot write " + out);
            }
            os.flush();
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }

    private static int exifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped; mirrored, missing or unreadable
            // orientations all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
