/*
 * Callback with one method that receives a long time value when it changes.
 */
package unnamed;

public interface TimeListener {
    public void onTimeChanged(long time);
}
