package unnamed;

/**
 * Told by the video encoder when a recorded segment has been closed (cancel is true when the
 * segment was thrown away) or when writing it failed.
 */
public interface RecordListener {
    void onRecordComplete(boolean cancel);

    /**
     * Called instead of onRecordComplete when writing the segment fails.
     */
    void onFailed(Exception e);
}
