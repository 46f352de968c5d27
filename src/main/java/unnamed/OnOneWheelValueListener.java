package unnamed;

import mobi.albemex.seeu.widget.wheelwidget.OneWheelView;

/**
 * This has the same callback shape as OnWheelValueListener, but for OneWheelView.
 */
public interface OnOneWheelValueListener {
    /**
     * Callback method to be invoked when current item changed.
     * @param wheel the wheel view whose state has changed
     */
    void onValueSelected(OneWheelView wheel, int value);
}
