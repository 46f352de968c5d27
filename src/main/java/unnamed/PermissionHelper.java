package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for what recording needs (camera, microphone, storage) and runs the callback once all of
 * them are granted. On a FragmentActivity the answer is received by a small fragment without a
 * view, so the screens need not forward onRequestPermissionsResult.
 */
public class PermissionHelper {

    public interface Callback {
        void onCall();
    }

    /**
     * Checked in this order; only those not yet granted are requested, so the prompt shows just
     * what is missing.
     */
    private static final String[] RECORD_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Tag of the request fragment in the activity's fragment manager.
     */
    private static final String FRAGMENT_TAG = "unnamed.PermissionHelper";

    /**
     * Both request paths use this code; it fits the lower 16 bits a support fragment allows for
     * request codes.
     */
    private static final int REQUEST_CODE = 0x5e;

    public static void check(Activity activity, Callback callback) {
        // With no activity nothing is asked and the callback never runs.
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : RECORD_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // All granted already: the callback runs at once, with no prompt.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onCall();
            }
            return;
        }
        String[] wanted = missing.toArray(new String[missing.size()]);
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            // Set before the add, since the fragment's onCreate reads them.
            fragment.permissions = wanted;
            fragment.callback = callback;
            // commitAllowingStateLoss lets the request start even after onSaveInstanceState, where
            // commit would throw.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            // A plain activity gets the system prompt; the callback runs on a later call once
            // everything is granted.
            ActivityCompat.requestPermissions(activity, wanted, REQUEST_CODE);
        }
    }

    /**
     * Requests the permissions when added, hands the answer to the callback and removes itself.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Set only by check and not saved, so both are null after the system restores the
         * fragment.
         */
        String[] permissions;
        Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nothing to ask.
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result, as when the prompt is interrupted, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // The callback is taken before remove(), so it still runs once the fragment is gone.
            Callback cb = callback;
            remove();
            if (granted) {
                if (cb != null) {
                    cb.onCall();
                }
            } else {
                // On any denial only a toast asks for the permissions in settings; the callback is
                // dropped.
                ToastUtil.show("请去设置开启相机、录音和存储权限");
            }
        }

        private void remove() {
            // A fragment no longer attached has no manager, and there is nothing to remove.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
