package unnamed;

import android.content.pm.PackageManager;

import tv.privonex.base.ui.BaseApplication;

/**
 * Whether another app is installed on the device, by package name.
 */
public class AppInstallChecker {

    /**
     * False only on NameNotFoundException; any other exception reaches the caller.
     */
    public static boolean isInstalled(String packageName) {
        try {
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
