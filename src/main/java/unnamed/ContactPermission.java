/*
 * Reports whether the app may read the phone's contacts, through one shared instance that the
 * holder class creates when getInstance is first called.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import mobi.albemex.seeu.MeetApplication;

public class ContactPermission {
    private ContactPermission() {
    }

    static class InstanceHolder {
        private static ContactPermission instance = new ContactPermission();
    }

    public static ContactPermission getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 返回是否有权限读取本机联系人
     *
     * @return 是否有权限
     */
    public boolean hasContactsPermission() {
        boolean hasPermission = true;
        // Runtime permissions start at Android 6.0 (API 23), so only from there is the package
        // manager asked. Older versions grant permissions at install, and this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return MeetApplication.getInstance().getPackageManager()
                    .checkPermission(Manifest.permission.READ_CONTACTS, MeetApplication.getInstance().getPackageName())
                    == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }
}
