/*
 * Carries the text that DownloadListener.onError gets. toString adds a prefix, e.g.
 * "DownloadError: timeout".
 */
package unnamed;

/**
 * Why a download failed.
 */
public class DownloadError {

    private final String message;

    public DownloadError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DownloadError: " + message;
    }
}
