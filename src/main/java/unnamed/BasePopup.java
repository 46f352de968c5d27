package unnamed;

/**
 * What the editor's pickers report.
 */
public abstract class BasePopup {

    /**
     * Private constructor: the class only carries the OnItemListener interface.
     */
    private BasePopup() {
    }

    public interface OnItemListener {
        /** The "none" entry was chosen. */
        void onNoneSelected();

        /** An entry was chosen; returns whether the picker should play it itself. */
        boolean onItemSelected(String path);
    }
}
