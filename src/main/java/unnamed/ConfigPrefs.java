/*
 * Holds a single `SharedPreferences` file named "CONFIG" behind a static instance. `init` must run
 * before `getInstance`, and each call to `init` replaces the instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
    private static ConfigPrefs instance;
    private SharedPreferences sp;

    private ConfigPrefs() {}

    public static void init(Context context) {
        instance = new ConfigPrefs();
        instance.sp = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
    }

    public static ConfigPrefs getInstance() {
        // Returns null until `init` has been called.
        return instance;
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // `apply` writes to disk asynchronously, but the value can be read back from memory at
        // once.
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
}
