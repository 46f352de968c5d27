/*
 * Builds an OkHttp POST for an upload. requestBody returns the held body when one is set and
 * otherwise the one from buildRequestBody. wrapRequestBody puts that body into a Request with a
 * Content-Length header, the builder configuration, the url and the tag.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadRequest extends BaseUploadRequest<UploadRequest> {

    private RequestBody requestBody;

    public UploadRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody requestBody() {
        return requestBody != null ? requestBody : buildRequestBody();
    }

    /**
     * 用 body 构造请求，并设置 Content-Length 头
     * @param body 请求参数的requestbody
     */
    @Override
    protected Request wrapRequestBody(RequestBody body) {
        Request.Builder builder = new Request.Builder();
        try {
            // If contentLength throws, the header is left as it was and the request is still built
            // and returned.
            headers.set("Content-Length", String.valueOf(body.contentLength()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        configure(builder);
        return builder.post(body).url(url).tag(tag).build();
    }
}
