/*
 * Unchecked exception whose message states the API level a call requires.
 */
package unnamed;

public class ApiLevelException extends RuntimeException {
    private static final long serialVersionUID = -5480068364264456757L;

    public ApiLevelException(int apiLevel) {
        super("Requires API level " + apiLevel);
    }
}
