package unnamed;

import java.io.File;

/**
 * Size limit for files a user picks for upload.
 */
public class FileUtil {

    /** Largest file accepted, in megabytes. */
    public static final int MAX_SIZE_MB = 20;

    /**
     * Returns 0 when the file may be used, else a nonzero value: its size in megabytes (rounded
     * up) when it is over the limit, or -1 for a missing file when missingRefused is set (without
     * it a missing file passes and the upload reports it).
     */
    public static long checkFileSize(File file, boolean missingRefused) {
        if (file == null || !file.exists()) {
            return missingRefused ? -1L : 0L;
        }
        long bytes = file.length();
        // The limit is computed in long: 20 × 1048576 = 20971520 bytes.
        if (bytes > MAX_SIZE_MB * 1024L * 1024L) {
            // Ceiling division: 20971521 bytes gives 21, and exactly 30 MB gives 30.
            return (bytes + 1024L * 1024L - 1) / (1024L * 1024L);
        }
        return 0L;
    }
}
