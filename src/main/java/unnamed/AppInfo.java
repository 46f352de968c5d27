package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * This app's version as installed, and facts about its running process and tasks.
 */
public class AppInfo {

    private final Context context;

    public AppInfo(Context context) {
        // Keeps the application context when there is one, so holding this object does not keep an
        // activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null makes the getters fall back to "" and 0 instead of throwing.
            return null;
        }
    }

    /**
     * versionName from the manifest, or "" if it cannot be read.
     */
    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode from the manifest, or 0 if it cannot be read.
     */
    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Name of the process this code runs in (the package name for the main process), or null.
     */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo p : processes) {
                    if (p.pid == pid) {
                        return p.processName;
                    }
                }
            }
        }
        // Fall back to the kernel's record of the command line, which ends in a NUL.
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            // Reads at most 256 bytes, so a longer name is cut there.
            byte[] buf = new byte[256];
            int n = in.read(buf);
            if (n > 0) {
                int end = 0;
                // Stops at the first NUL. If none is read, all n bytes are used. Example:
                // "pkg:remote\0" gives "pkg:remote".
                while (end < n && buf[end] != 0) {
                    end++;
                }
                return new String(buf, 0, end, "UTF-8").trim();
            }
        } catch (IOException ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached when the process list lacks this pid and /proc gives nothing.
        return null;
    }

    /**
     * Number of activities in this app's open tasks.
     */
    private static int countTaskActivities(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        int count = 0;
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks != null) {
            for (ActivityManager.AppTask task : tasks) {
                try {
                    ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                    if (info != null) {
                        // A negative count is taken as zero.
                        count += Math.max(info.numActivities, 0);
                    }
                } catch (IllegalArgumentException ignored) {
                    // The task went away while being read.
                }
            }
        }
        return count;
    }

    /**
     * True while the app has a task with open screens, so a notification should be routed into
     * it (ProcessRedirectActivity) rather than start a new launch.
     */
    public static boolean isRedirectNeeded(Context context) {
        // Sums every task of the app, so one open screen in any of its tasks is enough.
        return countTaskActivities(context) > 0;
    }

    /**
     * A short line for the logs: process name, version and open screens.
     */
    public static String getAppInfo(Context context) {
        AppInfo info = new AppInfo(context);
        // Makes several system queries on each call.
        return "process=" + getProcessName(context) + ", version=" + info.getVersionName()
                + "(" + info.getVersionCode() + "), activities=" + countTaskActivities(context);
    }
}
