/*
 * Holds a single static flag, false until setEnabled changes it.
 */
package unnamed;

public class SwitchHolder {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        SwitchHolder.enabled = enabled;
    }
}
