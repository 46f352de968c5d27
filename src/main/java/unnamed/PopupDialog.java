package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A popup over the home index whose content comes from the member's data; refresh() reloads that
 * content while it is showing (the home index calls it when the labels changed).
 */
public abstract class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        super(context);
    }

    /**
     * themeResId picks the dialog style; the first constructor uses the context's default dialog
     * theme.
     */
    public PopupDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Reloads the shown content from the current data. */
    public abstract void refresh();
}
