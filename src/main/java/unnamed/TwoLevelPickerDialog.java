/*
 * Drives two linked wheels: the entries of the second wheel depend on the item picked in the
 * first, with firstItems and mapFirstSecond as the data. Turning the first wheel rebuilds the
 * second wheel's adapter and resets it to index 0. Turning the second wheel only updates
 * selectedSecond. The confirm button passes the current pair to the listener and closes the
 * dialog. The wheels, the dialog and the listener must already be in place before these callbacks
 * run.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.wheelwidget.OneWheelView;

/**
 * 两个联动的选择器的 Dialog
 */

public class TwoLevelPickerDialog implements View.OnClickListener, OnOneWheelChangedListener {
	protected String[] firstItems;
	protected Map<String, String[]> mapFirstSecond = new HashMap<String, String[]>();
	protected String selectedFirst;
	protected String selectedSecond;
	protected String initialFirst="";
	protected String initialSecond="";
	private AlertDialog dialog;
	private OneWheelView wvFirst;
	private OneWheelView wvSecond;
	OnPickListener listener;
	Activity activity;

	public interface OnPickListener {
		void onPicked(String selectedFirst, String selectedSecond);
	}

	public TwoLevelPickerDialog(Activity activity) {
		this.activity = activity;
	}

	private void updateSecondWheel() {
		int first;
		// If reading the wheel throws, index 0 is used so the second wheel is still filled.
		try {
			first = wvFirst.getCurrentItem();
		} catch (Exception e) {
			e.printStackTrace();
			first = 0;
		}
		selectedFirst = firstItems[first];
		String[] secondItems = mapFirstSecond.get(selectedFirst);
		if (secondItems == null) {
			secondItems = new String[] { "" };
		}
		List<String> itemsList = new ArrayList<String>();
		for (int i = 0; i < secondItems.length; i++) {
			itemsList.add(secondItems[i]);
		}
		ListWheelAdapter<String> adapter = new ListWheelAdapter<String>(activity, itemsList);
		wvSecond.setViewAdapter(adapter);
		// Reset to 0 because the old index may be past the end of the new list.
		wvSecond.setCurrentItem(0);
		updateSelectedSecond();
	}

	private void updateSelectedSecond() {
		int second;
		try {
			second = wvSecond.getCurrentItem();
		} catch (Exception e) {
			e.printStackTrace();
			second = 0;
		}
		String[] secondItems = mapFirstSecond.get(selectedFirst);
		// a first item without second-level entries shows a single empty entry
		selectedSecond = secondItems == null ? "" : secondItems[second];
	}

	@Override
	public void onChanged(OneWheelView wheel, int oldValue, int newValue) {
		// The wheel is identified by reference; a change from any other wheel is ignored.
		if (wheel == wvFirst) {
			updateSecondWheel();
		}else if(wheel == wvSecond){
			updateSelectedSecond();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.onewheel_queding:
			confirm();
			dialog.dismiss();
			break;
		case R.id.onewheel_quxiao:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void confirm() {
		// Passes the pair as it was last updated by the wheel change callbacks.
		listener.onPicked(selectedFirst, selectedSecond);
	}
}
