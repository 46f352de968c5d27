package unnamed;

import mobi.albemex.seeu.widget.wheelwidget.OneWheelView;

/**
 * Told when the current item of a OneWheelView changes.
 */
public interface WheelChangeListener {

    /**
     * Receives the current item before and after the change.
     */
    void onWheelChanged(OneWheelView wheel, int oldValue, int newValue);
}
