package unnamed;

import android.widget.TextView;

/**
 * Binds a text to a TextView.
 */
public interface TextBinder {
    void bindText(TextView tv, String text);
}
