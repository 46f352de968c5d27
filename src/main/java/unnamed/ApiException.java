/*
 * Checked exception carrying a server error code and message. Its text shows both fields, and
 * getMessage puts the cause's message on its own line first when a cause is set.
 */
package unnamed;

public class ApiException extends Exception {

    private String errorCode;

    private String errorMessage;

    public ApiException() {

    }

    public ApiException(String errorCode, String errorMessage) {

        super("[ErrorCod]: " + errorCode + ",[ErrorMessage]: " + errorMessage);

        this.errorCode = errorCode;

        this.errorMessage = errorMessage;
    }

    @Override
    public String getMessage() {

        String ret = super.getMessage();
        if (getCause() != null) {
            ret = getCause().getMessage() + "\n" + ret;
        }

        return ret;
    }
}
