/*
 * Wraps one money dialog that is built on first use and reused for every later show. It also keeps
 * the confirm listener, so the listener applies whether it was set before or after the dialog
 * exists.
 */
package unnamed;

import android.view.View;

import mobi.albemex.seeu.recorder.widget.RecorderEditMoneyPopwindow;

/**
 * The old editor's price picker: the works editor's money dialog, shown from the price button.
 */
public class PricePopup {

    private RecorderEditMoneyPopwindow dialog;
    private RecorderEditMoneyPopwindow.OnMoneyConfirmListener moneyConfirmListener;

    public void show(View anchor) {
        // Built lazily with the first anchor's context. Later shows reuse it even if a different
        // anchor is passed.
        if (dialog == null) {
            dialog = new RecorderEditMoneyPopwindow(anchor.getContext());
            if (moneyConfirmListener != null) {
                dialog.setOnMoneyConfirmListener(moneyConfirmListener);
            }
        }
        dialog.showFromView(anchor);
    }

    /**
     * The listener is stored so that a dialog created later gets it, and it replaces the listener
     * on a dialog that already exists.
     */
    public void setOnMoneyConfirmListener(RecorderEditMoneyPopwindow.OnMoneyConfirmListener listener) {
        moneyConfirmListener = listener;
        if (dialog != null) {
            dialog.setOnMoneyConfirmListener(listener);
        }
    }
}
