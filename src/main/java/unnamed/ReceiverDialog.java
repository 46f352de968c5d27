package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the user, before recording for a chat partner, that the work goes privately to that
 * person.
 */
public class ReceiverDialog extends AlertDialog {

    public ReceiverDialog(Context context) {
        super(context);
        setMessage("拍摄的作品将私密发送给对方，只有对方可以看到");
        // Back also closes it; the only button just dismisses, so closing starts nothing.
        setCancelable(true);
        setButton(BUTTON_POSITIVE, "知道了", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
