/*
 * Callback for a change of a OneWheelView's value, with old and new values.
 */
package unnamed;

import mobi.albemex.seeu.widget.wheelwidget.OneWheelView;

public interface OnOneWheelChangedListener {
	void onChanged(OneWheelView wheel, int oldValue, int newValue);
}
