/*
 * Gates features on login by checking the current member's uid, where a null or empty uid means
 * logged out. Both methods return true when the user is logged out. requireLogin opens
 * LoginActivity only when asked to, while redirectToLogin always opens it, sliding it in from the
 * bottom.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.login.ui.LoginActivity;

import tv.privonex.base.po.POMember;

public class LoginGuard {
    public static boolean requireLogin(Context context, boolean redirectToLogin) {
        String uid = POMember.getInstance().getUid();
        if(TextUtils.isEmpty(uid)) {
            if(redirectToLogin) {
                // The next line casts context to Activity, so a redirect needs an Activity context
                // or it throws ClassCastException.
                context.startActivity(LoginActivity.createIntent(context, false));
                ((Activity) context).overridePendingTransition(R.anim.activity_bottom_in, 0);
            }
            return true;
        }
        return false;
    }

    public static boolean redirectToLogin(Context context) {
        String uid = POMember.getInstance().getUid();
        if(TextUtils.isEmpty(uid)) {
            context.startActivity(LoginActivity.createIntent(context, false));
            ((Activity) context).overridePendingTransition(R.anim.activity_bottom_in, 0);
            return true;
        }
        return false;
    }
}
