package unnamed;

import mobi.albemex.seeu.widget.wheelwidget.WheelView;

/**
 * Wheel value listener interface.
 */
public interface OnWheelValueListener {
    /**
     * Callback method to be invoked when current item changed.
     * @param wheel the wheel view whose state has changed
     */
    void onValueSelected(WheelView wheel, int value);
}
