/* Stand-in for an outside CDN upload SDK (not the real one): see the class comment. */
package unnamed;

/**
 * Stands in for the error type of an outside CDN upload SDK (not the real SDK): why an upload by
 * NetSpeedUploader failed, with the HTTP status (or -1 when no answer came) and a message.
 */
public class NetSpeedError {

    private final int statusCode;
    private final String message;

    public NetSpeedError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NetSpeedError{statusCode=" + statusCode + ", message=" + message + "}";
    }
}
