package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The settings screen's names for {@link LineViewFactory}'s rows and dividers.
 */
public class SettingsItemBuilder extends LineViewFactory {

    public SettingsItemBuilder(Context context) {
        super(context);
    }

    /** A row with a right arrow; returns its right-hand text view. */
    public TextView addItem(LinearLayout linear, View.OnClickListener onClickListener, String name) {
        return addLineWithText(linear, onClickListener, name);
    }

    /** A row without the arrow, whose right-hand text shows a value; returns that text view. */
    public TextView addTextItem(LinearLayout linear, View.OnClickListener onClickListener, String name) {
        return addLineWithArrow(linear, onClickListener, name);
    }

    /** A thin grey line between two rows. */
    public void addLine(LinearLayout linear) {
        addGrayDivider(linear);
    }

    /** A 10dp gap between two groups of rows. */
    public void addGap(LinearLayout linear) {
        addDivider(linear);
    }
}
