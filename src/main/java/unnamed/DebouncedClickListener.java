package unnamed;

import android.view.View;

/**
 * A {@link ClickListener} whose subclasses override either {@link #doClick(View)} or
 * {@link #onClicked(View)}; a debounced click reaches onClicked unless doClick is overridden.
 */
public abstract class DebouncedClickListener extends ClickListener {

    @Override
    public void doClick(View v) {
        onClicked(v);
    }

    public void onClicked(View v) {
    }
}
