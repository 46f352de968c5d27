package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The confirm dialog before unlocking a work: it states the price in diamonds and offers cancel
 * and confirm; cancel only closes it.
 */
public class ConfirmDialogBuilder {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
            setNegativeButton("取消", null);
        }

        /** The price of the unlock, in diamonds. */
        @Override
        public Builder setMessage(CharSequence price) {
            super.setMessage("是否花费" + price + "星钻解锁？");
            return this;
        }

        /** What confirming does. */
        public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
            super.setPositiveButton("确定", listener);
            return this;
        }
    }
}
