package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Birthday picker: a date dialog that starts at the date already shown (yyyy-MM-dd, or today when
 * that text is not a date), allows no future date, and hands back the chosen date as yyyy-MM-dd.
 */
public class BirthdayDialog {

    /** Receives the chosen date as yyyy-MM-dd. */
    public interface DateSetListener {
        void onDateSet(String date);
    }

    private static final String FORMAT = "yyyy-MM-dd";

    private final Context context;

    public BirthdayDialog(Context context) {
        this.context = context;
    }

    public void show(final DateSetListener listener, String current) {
        Calendar start = parse(current);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() drops the current time of day and other fields, so only the picked date
                // is formatted.
                picked.clear();
                // The picker's month is zero-based, as Calendar expects, so it passes through
                // unchanged.
                picked.set(year, month, dayOfMonth);
                if (listener != null) {
                    // Locale.US keeps ASCII digits whatever the device locale.
                    listener.onDateSet(new SimpleDateFormat(FORMAT, Locale.US).format(picked.getTime()));
                }
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        // The latest date that can be picked is today.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private static Calendar parse(String text) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(text)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
                // Non-lenient: "2020-02-30" throws instead of rolling over into March, so the
                // dialog then starts at today.
                format.setLenient(false);
                // Trimmed, so surrounding spaces do not make a valid date fail.
                calendar.setTime(format.parse(text.trim()));
            } catch (ParseException e) {
                // not a date yet (e.g. a hint text): start from today
            }
        }
        return calendar;
    }
}
