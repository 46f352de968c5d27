package unnamed;

import android.content.Context;

import java.io.File;

import mobi.albemex.seeu.MeetApplication;

/**
 * Provides a lazily created single instance that holds one video cache config in a static field,
 * and logs the cache progress it is notified of.
 */
public class VideoCacheManager implements CacheListener {
    private static CacheConfig cacheConfig;

    private static VideoCacheManager instance;
    public static VideoCacheManager getInstance(){
        if(instance == null){
            instance = new VideoCacheManager();
        }
        return instance;
    }

    /**
     * The limits are 1073741824 bytes, which is 1024 × 1024 × 1024 or 1 GiB, and 100 entries. The
     * config is built from the application instance.
     */
    private CacheConfig buildConfig() {
        return new CacheConfig.Builder(MeetApplication.getInstance())
                .setMaxSize(1073741824L)
                .setMaxCount(100)
                .build();
    }

    public CacheConfig getCacheConfig(Context context) {
        // The context argument is not read. The first call builds the config and later calls
        // return that same object.
        if (cacheConfig == null) {
            return cacheConfig = buildConfig();
        } else {
            return cacheConfig;
        }
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Logger.e writes nothing while logging is off.
        Logger.e("VideoFileManager", "onCacheAvailable url"+url+"   percentsAvailable:"+percentsAvailable+"  file"+ (cacheFile == null ? "null" : cacheFile.getPath()));
    }
}
