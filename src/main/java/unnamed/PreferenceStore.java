/*
 * A singleton wrapper over the app-private SharedPreferences file named PUBLIC. init must run
 * before getInstance, which otherwise returns null, and calling init again replaces the instance.
 * Writes use apply, so the in-memory values change at once and reach disk asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static PreferenceStore instance;
    private SharedPreferences preferences;

    private PreferenceStore(){
    }

    public static void init(Context context){
        instance = new PreferenceStore();
        instance.preferences = context.getSharedPreferences("PUBLIC", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(){
        return instance;
    }

    public void putString(String key, String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putLong(String key, long value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long defaultValue){
        // SharedPreferences throws ClassCastException if the key was stored with a different type.
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue){
        return preferences.getString(key, defaultValue);
    }
}
