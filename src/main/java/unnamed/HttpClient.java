/*
 * Sends form requests to the server on a background thread and reports the results on the main
 * thread; it also downloads files through DownloadTask. request only puts the base url in front of
 * a path and calls requestUrl. requestUrl merges the common parameters, fetches the body, reads
 * the state/msg/data envelope and parses data with Gson into the caller's class. download
 * subclasses DownloadTask so that its completion and cancellation reach a DownloadListener.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Map;

/**
 * Requests to the app's server whose data is parsed into a given class, and file downloads.
 * Results reach the callbacks on the main thread.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * POSTs params (with the common parameters) to the server path.
     */
    public static void request(String path, Map<String, String> params, Class<?> beanClass, HttpCallback callback) {
        requestUrl(ApiConfig.Server.baseUrl + path, params, beanClass, callback);
    }

    /**
     * POSTs params (with the common parameters) to url; the reply is the usual
     * {"state", "msg", "data"} envelope, and data is parsed into beanClass.
     */
    public static void requestUrl(final String url, Map<String, String> params, final Class<?> beanClass,
                                  final HttpCallback callback) {
        // Parameters are merged on the calling thread, before the background work starts.
        final Map<String, String> all = DataRequest.buildParams(params, true);
        DataRequest.runInBackground(new Runnable() {
            @Override
            public void run() {
                Object data = null;
                int state;
                String msg;
                boolean ok;
                try {
                    String body = DataRequest.fetch("POST", url, all, null);
                    JsonObject envelope = new JsonParser().parse(body).getAsJsonObject();
                    // A reply without state reports -1 but still goes to onComplete. onComplete
                    // only means the envelope was read, so callers check the state themselves.
                    state = envelope.has("state") ? envelope.get("state").getAsInt() : -1;
                    msg = envelope.has("msg") && !envelope.get("msg").isJsonNull()
                            ? envelope.get("msg").getAsString() : null;
                    JsonElement element = envelope.get("data");
                    // data stays null when no class was given, or when the reply has no data or a
                    // JSON null.
                    if (beanClass != null && element != null && !element.isJsonNull()) {
                        data = new Gson().fromJson(element, beanClass);
                    }
                    ok = true;
                } catch (Exception e) {
                    state = -1;
                    msg = DataRequest.errorMessage(e);
                    ok = false;
                }
                // These are copied into final locals so the main-thread runnable can capture them.
                final boolean success = ok;
                final Object result = data;
                final int code = state;
                final String text = msg;
                DataRequest.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            callback.onComplete(result, code, text);
                        } else {
                            callback.onInternError(code, text);
                        }
                    }
                });
            }
        });
    }

    /**
     * Downloads url into dir/name. The listener hears onStart, then onComplete, or onError when
     * the file could not be fetched.
     */
    public static void download(String url, String dir, String name, final DownloadListener listener) {
        new File(dir).mkdirs();
        final String path = new File(dir, name).getAbsolutePath();
        // The array holds the task, so the same instance reaches onStart here and onComplete
        // inside the callback.
        final DownloadTask[] holder = new DownloadTask[1];
        holder[0] = new DownloadTask(path, new DownloadTask.DownloadListener() {
            @Override
            public void onFileDownloaded(String filePath) {
            }
        }) {
            @Override
            protected void onDownloadComplete(String result) {
                if (listener == null) {
                    return;
                }
                // Success needs both a null result and a file existing at path. A non-null result
                // is passed on as the error text, and a null result with no file reports "download
                // failed".
                if (result == null && new File(path).isFile()) {
                    listener.onComplete(holder[0]);
                } else {
                    listener.onError(new DownloadError(result == null ? "download failed" : result));
                }
            }

            @Override
            protected void onCancelled() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
        // onStart receives the task before execute() runs it.
        if (listener != null) {
            listener.onStart(holder[0]);
        }
        holder[0].execute(url);
    }
}
