package unnamed;

/**
 * The name the AR game helper uses for the confirm dialog's callbacks
 * (CustomAlertDialog.CancelListener); the dialog itself is AlertDialogBuilder.
 */
public interface CustomAlertDialog extends CommonDialog {
}
