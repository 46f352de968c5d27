package tv.privonex.base.po;

/**
 * The device's last known location (Baidu bd09ll coordinates and its address), kept for the
 * process so screens can start from it before a new fix arrives.
 */
public class POBaiduLocation {

    /**
     * Written by update before located is set, so 0.0 until the first fix arrives.
     */
    public static volatile double latitude;
    public static volatile double longitude;
    public static volatile String address;
    /**
     * Stays false until update runs, which tells a real fix from the default 0.0 coordinates.
     */
    private static volatile boolean located;

    private POBaiduLocation() {
    }

    /**
     * Stores a fix.
     */
    public static void update(double lat, double lng, String addr) {
        latitude = lat;
        longitude = lng;
        address = addr;
        // Set last, after the volatile writes. A reader that sees true also sees the values stored
        // before it.
        located = true;
    }

    /**
     * Whether a location has been stored.
     */
    public static boolean isLocationInfoSuccess() {
        return located;
    }
}
