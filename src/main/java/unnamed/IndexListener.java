/*
 * Callback with one method that receives an int index when it changes.
 */
package unnamed;

public interface IndexListener {
    public void onIndexChanged(int index);
}
