package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown in chat, feeds and profiles. Each method takes a timestamp in milliseconds or in
 * seconds: values below 10,000,000,000 (the year 2286 in seconds) are read as seconds.
 */
public class TimeFormatter {

    /**
     * 10,000,000,000 ms falls within 1970, so no real millisecond time is below it.
     */
    private static final long SECONDS_LIMIT = 10000000000L;

    private static long toMillis(long time) {
        // Example: 1,700,000,000 is read as seconds and becomes 1,700,000,000,000 ms. A value
        // already in ms is kept.
        return time < SECONDS_LIMIT ? time * 1000L : time;
    }

    /**
     * Times are formatted in the device's default time zone.
     */
    private static String pattern(String pattern, long millis) {
        // A new formatter each call, as SimpleDateFormat is not thread safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Year and day of year are both compared, so the same date in another year is a different day.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Chat style: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" earlier this year and
     * "yyyy-MM-dd HH:mm" before that.
     */
    public static String format(long time) {
        long millis = toMillis(time);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (sameDay(now, then)) {
            return pattern("HH:mm", millis);
        }
        // The calendar works out yesterday, so on 1 January it is 31 December of the year before.
        // That case is caught here, before the year check.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(yesterday, then)) {
            return "昨天 " + pattern("HH:mm", millis);
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return pattern("MM-dd HH:mm", millis);
        }
        return pattern("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * Day of the month, two digits ("05").
     */
    public static String formatDay(long time) {
        return pattern("dd", toMillis(time));
    }

    /**
     * Month and year, as "MM月yyyy年".
     */
    public static String formatDate(long time) {
        return pattern("MM月yyyy年", toMillis(time));
    }

    /**
     * "在线" when active in the last 5 minutes, then "N分钟前", "N小时前", "N天前", and the date
     * ("yyyy-MM-dd") after 30 days.
     */
    public static String formatLastActive(long time) {
        long millis = toMillis(time);
        long diff = System.currentTimeMillis() - millis;
        // A time in the future gives a negative diff and shows 在线.
        if (diff < 5 * 60 * 1000L) {
            return "在线";
        }
        // Integer division rounds down: 59 min 59 s shows 59分钟前.
        long minutes = diff / (60 * 1000L);
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        // Day 30 still reads 30天前; the date is shown only from day 31.
        if (days <= 30) {
            return days + "天前";
        }
        return pattern("yyyy-MM-dd", millis);
    }
}
