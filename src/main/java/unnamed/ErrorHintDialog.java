package unnamed;

import android.content.Context;

/**
 * The hint an activity shows for a refused action (BaseFragmentActivity.getErrorHintDialog()),
 * e.g. "bind your phone first" or a server's error message. It is a HintDialog; the confirm
 * callback also goes by the names below.
 */
public class ErrorHintDialog extends HintDialog {

    /**
     * These three interfaces add nothing. Any of them passes where HintDialog's OnSuccessListener
     * is expected, so one callback serves all names.
     */
    public interface OnConfirmListener extends OnSuccessListener {
    }

    public interface ConfirmCallback extends OnSuccessListener {
    }

    public interface ConfirmListener extends OnSuccessListener {
    }

    public ErrorHintDialog(Context context) {
        super(context);
    }
}
