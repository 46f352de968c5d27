package tv.privonex.base.ui;

import android.app.Application;
import android.content.Context;

/**
 * The application base: gives code without a context of its own the running application.
 * getInstance, getApp and j are the names the callers use for it.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set only here. Before onCreate runs, getInstance returns null and getAppContext
        // throws a NullPointerException.
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
