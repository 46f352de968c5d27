/*
 * Records which one-time guides have been shown, in a private SharedPreferences file named
 * noviceboot keyed by caller-given strings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import tv.privonex.base.ui.BaseApplication;

public class NoviceBootPrefs {
    private SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("noviceboot", Context.MODE_PRIVATE);

    public boolean isShown(String key) {
        // Any non-empty stored value counts as shown. markShown stores "0", which is non-empty, so
        // a marked key reads as true.
        return !TextUtils.isEmpty(prefs.getString(key, ""));
    }

    public void markShown(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, "0");
        editor.commit();
    }
}
