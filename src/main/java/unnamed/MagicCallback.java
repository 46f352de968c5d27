package unnamed;

/**
 * Result of a MagicVideoProcessor run: the written file and the source it was made from, or an
 * error code.
 */
public interface MagicCallback {

    /**
     * Reports a failed run; no output path is given then.
     */
    void onError(int errCode);

    void onSuccess(String path, String srcVideoPath);
}
