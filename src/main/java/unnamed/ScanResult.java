package unnamed;

/**
 * Text decoded from a scanned code.
 */
public class ScanResult {

    private final String text;

    /**
     * Stored as given; null is not rejected.
     */
    public ScanResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
