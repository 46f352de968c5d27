package unnamed;

import java.io.File;

/**
 * Progress of an ImageCompressor run, reported on the main thread.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
