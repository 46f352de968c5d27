package unnamed;

import mobi.albemex.seeu.widget.wheelwidget.OneWheelView;

/**
 * Wheel scrolled listener interface.
 */
public interface OnOneWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed
     */
    void onScrollStarted(OneWheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed
     */
    void onScrollFinished(OneWheelView wheel);
}
