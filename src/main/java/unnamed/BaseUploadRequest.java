package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of an OkHttp upload request to url: a subclass supplies the body (requestBody) and wraps
 * it into the request (wrapRequestBody), applying the headers and tag through configure.
 */
public abstract class BaseUploadRequest<R extends BaseUploadRequest<R>> {

    protected String url;
    protected Object tag;
    protected Headers.Builder headers = new Headers.Builder();
    /**
     * LinkedHashMap sends the fields in the order they were first added; adding a key again
     * replaces its value but keeps its position.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    public BaseUploadRequest(String url) {
        this.url = url;
        // The tag defaults to the url.
        this.tag = url;
    }

    /**
     * Adds a form field to the default body.
     */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        // Cast to R, so chained calls keep the subclass type.
        return (R) this;
    }

    protected abstract RequestBody requestBody();

    protected abstract Request wrapRequestBody(RequestBody body);

    /**
     * The form-encoded body of the fields added with params.
     */
    protected RequestBody buildRequestBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty field rather than dropped.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return form.build();
    }

    protected void configure(Request.Builder builder) {
        // Replaces any headers already on the builder with the collected ones.
        builder.headers(headers.build());
    }
}
