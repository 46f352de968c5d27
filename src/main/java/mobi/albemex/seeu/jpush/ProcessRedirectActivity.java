/*
 * Trampoline activity started from a push notification. If the app is already running it opens the
 * ad carried in the "data" extra through AdRedirectHandler, then closes itself at once. Otherwise
 * it starts the splash screen.
 */
package mobi.albemex.seeu.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.login.ui.SplashActivity;
import mobi.albemex.seeu.po.StartAdvertisement;

import unnamed.AdRedirectHandler;

public class ProcessRedirectActivity extends Activity {
    private Context context;
    AdRedirectHandler redirector;
    StartAdvertisement advertisement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // May be null, because the sender puts advertisement in as it stands and that field can
        // still be unset.
        advertisement = (StartAdvertisement) getIntent().getSerializableExtra("data");
        redirector = new AdRedirectHandler(this);
        if (MeetApplication.isAppStarted) {
            // Nothing to open when there is no ad, or when redirect type is 0 and the URL is
            // empty; the activity just closes.
            if (advertisement == null
                    || ((advertisement.getRedirect_type() == 0) && (TextUtils.isEmpty(advertisement.getUrl())))) {
                finish();
            } else {
                // finish follows on each branch, so this activity never stays on screen.
                redirector.openAdvertisement(advertisement);
                finish();
            }
        } else {
            //需要重启
            startActivity(new Intent(context, SplashActivity.class));
            finish();
        }
    }
}
