package mobi.albemex.seeu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.common.streams.LimitedInputStream;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.DecodeException;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.liulishuo.filedownloader.FileDownloader;
import com.facebook.soloader.SoLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.privonex.base.greendao.DaoMaster;
import tv.privonex.base.greendao.DaoSession;
import tv.privonex.base.ui.BaseApplication;

import unnamed.Logger;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;

/**
 * The SEEU application. At start it sets up what the first screens need: the preferences, the
 * screen metrics, the image pipeline (Fresco) and the local database (greenDAO, the login cache).
 * It keeps the process-wide flags and the open activities, so that exitApp can close them all.
 */
public class MeetApplication extends BaseApplication {

    private static final String TAG = "MeetApplication";
    private static final String DATABASE_NAME = "seeu-db";
    /** The manifest meta-data that carries the WeChat app id (not kept in the code). */
    private static final String META_WECHAT_APP_ID = "WECHAT_APP_ID";

    /** A newer version of the app exists (set by the version check; the settings screen reads it). */
    public static boolean isFlagOne;
    /** The main screen stands: leaving the news screen then goes back to it instead of restarting. */
    public static boolean isFlagTwo;
    /** The new user has closed the banner asking to complete the profile (it stays closed for this run). */
    public static boolean isFlagThree;
    /** The launch has run (a push can then be opened in place instead of restarting). */
    public static boolean isAppStarted;
    /** The main screen is open. */
    public static boolean isMainLaunched;

    private static MeetApplication instance;
    private static Handler mainHandler;
    private static DaoSession daoSession;

    private final List<Activity> activities = new ArrayList<Activity>();
    private IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(new ActivityTracker());
        PreferenceStore.init(this);
        ScreenMetrics.initMetrics();
        initFresco();
        initDatabase();
        // the downloads of DownloadQueue (gift animations, AR resources, the update package) run on FileDownloader
        FileDownloader.setup(this);
        // the Baidu map SDK is initialized once, before its map view and searches are used
        SDKInitializer.initialize(this);
    }

    public static MeetApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /** The session of the local database. */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /** Runs r on the main thread: at once when called there, otherwise as soon as the main thread is free. */
    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /** Closes every open screen and ends the process (e.g. to let a downloaded update install). */
    public static void exitApp() {
        isAppStarted = false;
        isMainLaunched = false;
        if (instance != null) {
            for (Activity activity : new ArrayList<Activity>(instance.activities)) {
                activity.finish();
            }
        }
        Process.killProcess(Process.myPid());
    }

    /** The directory for recordings, ending in a separator; it is created when missing. */
    public String getRecordDir() {
        File dir = getExternalFilesDir("record");
        if (dir == null) {
            dir = new File(getFilesDir(), "record");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** Whether recordings are also saved to the gallery (the recorder's setting "record_save", on by default). */
    public boolean isRecordSaveEnabled() {
        return PreferenceStore.getInstance().getLong("record_save", 1L) == 1L;
    }

    /** The WeChat API, registered with the app id from the manifest's WECHAT_APP_ID meta-data. */
    public IWXAPI getWxApi() {
        if (wxApi == null) {
            String appId = getWechatAppId();
            wxApi = WXAPIFactory.createWXAPI(this, appId, true);
            wxApi.registerApp(appId);
        }
        return wxApi;
    }

    public String getWechatAppId() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString(META_WECHAT_APP_ID, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(TAG, "no application info: " + e);
        }
        return "";
    }

    private void initFresco() {
        // Without Fresco's native code: downloads are pooled in Java ByteBuffers (native memory chunks
        // need libimagepipeline.so, which a JVM test host cannot load, and the download then stops
        // silently) and images are transcoded in Java (the native transcoder module is not bundled).
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this).setImageDecoder(new BitmapFactoryDecoder())
                .experiment().setNativeCodeDisabled(true).build();
        try {
            Fresco.initialize(this, config);
        } catch (RuntimeException e) {
            // The native library loader cannot start where the app has no native library
            // directory (e.g. on a JVM test host). The image views are set up without it then;
            // only native decoding is unavailable.
            Logger.log(TAG, "Fresco without native libraries: " + e);
            SoLoader.setInTestMode();
            Fresco.initialize(this, config);
        }
    }

    /**
     * Decodes an image with BitmapFactory into a bitmap of its own, at the sample size and bitmap
     * config that the request asks for. Fresco's platform decoders decode into reused pool bitmaps
     * (inBitmap) and fail when BitmapFactory does not reuse them, as on a JVM test host.
     */
    private static class BitmapFactoryDecoder implements ImageDecoder {
        @Override
        public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = encodedImage.getSampleSize();
            decodeOptions.inPreferredConfig = options.bitmapConfig;
            Bitmap bitmap = BitmapFactory.decodeStream(new LimitedInputStream(encodedImage.getInputStream(), length), null, decodeOptions);
            if (bitmap == null) {
                throw new DecodeException("BitmapFactory cannot decode the image", encodedImage);
            }
            return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), qualityInfo,
                    encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
        }
    }

    private void initDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DATABASE_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /** Keeps the list of open activities for exitApp. */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
