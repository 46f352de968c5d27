package unnamed;

import java.io.IOException;

public class UploadRequest extends BaseUploadRequest<UploadRequest> {

    private bxb requestBody;

    public UploadRequest(String url) {
        super(url);
    }

    @Override
    protected bxb requestBody() {
        return requestBody != null ? requestBody : buildRequestBody();
    }

    /**
     * 用 body 构造请求，并设置 Content-Length 头
     * @param body 请求参数的requestbody
     */
    @Override
    protected bxa wrapRequestBody(bxb body) {
        bxa.a builder = new bxa.a();
        try {
            headers.a("Content-Length", String.valueOf(body.contentLength()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        configure(builder);
        return builder.c(body).a(url).a(tag).d();
    }
}
