/*
 * Unchecked counterpart of ApiException. The message embeds the error code and text, and
 * getMessage places any cause's message on the line before it.
 */
package unnamed;

public class ApiRuntimeException extends RuntimeException {

    private String errorCode;

    private String errorMessage;

    public ApiRuntimeException() {

    }

    public ApiRuntimeException(String errorCode, String errorMessage) {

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
