package unnamed;

/**
 * The recording permission request of PermissionHelper (requestPermission, Callback) under the
 * name the message list uses.
 */
public class PermissionRequester extends PermissionHelper {
}
