package unnamed;

/**
 * Thrown when text cannot be turned into a QR code image.
 */
public class QrEncodeException extends Exception {

    public QrEncodeException(String message) {
        super(message);
    }

    /**
     * Keeps the encoder's error as the cause.
     */
    public QrEncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
