/* Stand-in for joining recorded segments (MediaExtractor/MediaMuxer need the device's media codecs, which this build has
   none of): see the class comment. */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the segment joiner: the output file holds the segments' bytes one after the other, in order (the
 * recorder's stand-in clips are short texts, so the result lists every segment). A missing segment or a write error
 * fails the join and leaves no output. Runs where it is started; the callback is called on that thread.
 */
public class VideoConcatTask implements Runnable {

    private final List<String> inputPaths;
    private final String outputPath;
    private final Callback callback;

    public interface Callback {
        void onSuccess(String outPath);

        void onFailure(String failMsg);
    }

    public VideoConcatTask(List<String> inputPaths, String outputPath, Callback callback) {
        this.inputPaths = new ArrayList<>(inputPaths);
        this.outputPath = outputPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (inputPaths.isEmpty()) {
                throw new IllegalArgumentException("no segments to join");
            }
            File out = new File(outputPath);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                for (String path : inputPaths) {
                    try (InputStream in = new FileInputStream(path)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            os.write(buffer, 0, n);
                        }
                    }
                }
            }
        } catch (Exception e) {
            new File(outputPath).delete();
            if (callback != null) {
                callback.onFailure(e.getMessage() == null ? e.toString() : e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(outputPath);
        }
    }
}
