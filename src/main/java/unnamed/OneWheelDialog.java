/*
 * A one-column wheel picker. Each wheel change stores the string under the current index in
 * selectedValue. Confirm pushes that value to a target chosen by mode, then closes the dialog;
 * cancel only closes it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.wheelwidget.OneWheelView;

/**
 * OneWheelDialog Dialog
 *
 */
public class OneWheelDialog implements View.OnClickListener, WheelChangeListener{
    private OneWheelView wheelView;
	private AlertDialog dialog;
	TextView label;
	String selectedValue;
	protected List<String> items;
	private int mode = 0;
	Activity activity;
	EditText editText;
    Button confirmButton;

    public OneWheelDialog(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onWheelChanged(OneWheelView wheel, int oldValue, int newValue) {
		// Events from any other wheel are ignored.
		if (wheel == this.wheelView)
			updateSelection();
	}

	private void updateSelection() {
		// A new adapter over the same list is set on every change, before the current index is
		// read.
		wheelView.setViewAdapter(new ListWheelAdapter<String>(activity, items));
		try {
			int currentItem = wheelView.getCurrentItem();
			// An index outside the list throws, and the generic catch swallows it, so
			// selectedValue keeps its previous value.
			selectedValue = items.get(currentItem);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.onewheel_queding:
			// The selection is applied before dismissing, while the target views are still
			// reachable.
			applySelection();
			dialog.dismiss();
			break;

		case R.id.onewheel_quxiao:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void applySelection() {
		// Mode 0 shows a toast, 1 sets the label text, 2 the button text and 3 the edit text;
		// other values do nothing.
		switch (this.mode) {
		case 0:
			Toast.makeText(activity, "当前选中:" + selectedValue, Toast.LENGTH_SHORT)
							.show();
			break;
		case 1:
			label.setText(selectedValue);
			break;
        case 2:
            confirmButton.setText(selectedValue);
            break;
		case 3:
			editText.setText(selectedValue);
			break;
		default:
			break;
		}
	}
}
