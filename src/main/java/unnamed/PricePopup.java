package unnamed;

import android.view.View;

import mobi.albemex.seeu.recorder.widget.RecorderEditMoneyPopwindow;

/**
 * The old editor's price picker: the works editor's money dialog, shown from the price button.
 */
public class PricePopup {

    private RecorderEditMoneyPopwindow dialog;

    public void show(View anchor) {
        if (dialog == null) {
            dialog = new RecorderEditMoneyPopwindow(anchor.getContext());
        }
        dialog.showFromView(anchor);
    }

    public void setOnMoneyConfirmListener(RecorderEditMoneyPopwindow.OnMoneyConfirmListener listener) {
        if (dialog != null) {
            dialog.setOnMoneyConfirmListener(listener);
        }
    }
}
