/*
 * Tracks, through date strings in `PreferenceStore`, whether a once-a-day task and two refresh
 * stamps ("data" and "home") belong to today. Each mark method writes today's date in one shared
 * pattern. The check methods treat a missing or earlier stored date as stale, and `isDateBefore`
 * parses with that same pattern.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mobi.albemex.seeu.po.eventbus.EPublic;

public class DailyRefreshTracker {
    
    public static void resetTaskIfNewDay() {
        String storedDate = PreferenceStore.getInstance().getString("time", "");
        // With no stored date, or one from an earlier day, the task flag goes back to 0, which
        // makes the task available again.
        if (TextUtils.isEmpty(storedDate)) {
            PreferenceStore.getInstance().putLong("task", 0);
        } else if (isDateBefore(storedDate)) {
            PreferenceStore.getInstance().putLong("task", 0);
        }
    }
    
    public static boolean isTaskAvailable() {
        resetTaskIfNewDay();
        // The flag is 1 only after `markTaskDone` on the current day.
        return ((int) PreferenceStore.getInstance().getLong("task", 0)) == 0;
    }
    
    public static void markTaskDone() {
        // This pattern must match the one used in `isDateBefore`, or stored dates will not parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy—MM-dd");
        Date today = new Date(System.currentTimeMillis());
        PreferenceStore.getInstance().putString("time", sdf.format(today).toString());
        PreferenceStore.getInstance().putLong("task", 1);
        EventBus.getDefault().post(new EPublic(16));
    }
    
    public static boolean isDateBefore(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy—MM-dd");
        Date today = new Date(System.currentTimeMillis());
        
        try {
            Date storedDate = sdf.parse(dateStr);
            // Today is formatted and then parsed back, which drops the time of day. A date stored
            // earlier today therefore compares equal, not before.
            Date currentDate = sdf.parse(sdf.format(today).toString());
            return storedDate.getTime() < currentDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that cannot be parsed counts as not before, so the item stays marked as done
            // or fresh.
            return false;
        }
    }
    
    public static boolean isDataStale() {
        String storedDate = PreferenceStore.getInstance().getString("time_data", "");
        return TextUtils.isEmpty(storedDate) || isDateBefore(storedDate);
    }
    
    public static void markDataUpdated() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy—MM-dd");
        Date today = new Date(System.currentTimeMillis());
        PreferenceStore.getInstance().putString("time_data", sdf.format(today).toString());
        // Each refresh also resets its paired counter to "0".
        PreferenceStore.getInstance().putString("time_data_num", String.format("%d", 0));
    }
    
    public static boolean isHomeStale() {
        String storedDate = PreferenceStore.getInstance().getString("time_home", "");
        return TextUtils.isEmpty(storedDate) || isDateBefore(storedDate);
    }
    
    public static void markHomeUpdated() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy—MM-dd");
        Date today = new Date(System.currentTimeMillis());
        PreferenceStore.getInstance().putString("time_home", sdf.format(today).toString());
        PreferenceStore.getInstance().putString("time_home_num", String.format("%d", 0));
    }
}
