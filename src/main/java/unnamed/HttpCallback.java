package unnamed;

/**
 * The outcome of an HttpClient request: onComplete with the reply's data, state and msg (state 1
 * is success), or onInternError when no readable reply came.
 */
public interface HttpCallback {

    void onComplete(Object data, int code, String msg);

    /**
     * The request, the reading of the reply or the parsing failed; code is then always -1.
     */
    void onInternError(int code, String msg);
}
