package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * A blocking GET of a third-party URL; the caller reads and closes the stream.
 */
public class HttpFetcher {

    public InputStream fetch(String url, Map<String, String> params) throws IOException {
        // Blocks until connected, and sends no extra headers.
        return DataRequest.open("GET", url, params, null).getInputStream();
    }
}
