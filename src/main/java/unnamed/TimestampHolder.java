/*
 * Stores one static timestamp, 0 until set, for other code to share.
 */
package unnamed;

public class TimestampHolder {
	
	private static long timestamp = 0;

	public static void setTimestamp(long timestamp) {
		TimestampHolder.timestamp = timestamp;
	}
	
	public static long getTimestamp() {
		return timestamp;
	}
}
