package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * Blocking GETs that hand back the body as a stream (the caller closes it).
 */
public class HttpClient2 {

    private final SSLSocketFactory ssl;

    private HttpClient2(SSLSocketFactory ssl) {
        this.ssl = ssl;
    }

    /**
     * A client using the given TLS socket factory (null: the platform default).
     */
    public static HttpClient2 create(SSLSocketFactory ssl) {
        return new HttpClient2(ssl);
    }

    public InputStream get(String url) throws IOException {
        // No headers and no query parameters.
        return get(url, null, null);
    }

    /**
     * GETs url with params in the query and headers as request headers.
     */
    public InputStream get(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
        // This call blocks on the network, so keep it off the main thread. The caller must close
        // the returned stream.
        return DataRequest.open("GET", url, params, headers, ssl).getInputStream();
    }
}
