package unnamed;

import android.view.View;

/**
 * A {@link ClickListener} whose subclasses override {@link #doClick(View)} where they need it; a
 * debounced click that is not overridden does nothing.
 */
public abstract class DebouncedClickListener extends ClickListener {

    public void doClick(View v) {
    }
}
