/* Stand-in for an outside CDN upload SDK (not the real one): see the class comment. */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for an outside CDN upload SDK that cannot be had; it is not that SDK.
 * Each upload is one multipart/form-data HTTP POST on a background thread, with the form fields
 * "token", "key" (when given) and any extra params, and the data as the part "file". It goes to
 * the token itself when the token is an http(s) URL, otherwise to the address in the
 * application's manifest meta-data "netspeed.upload_url". A 2xx answer must be a JSON object
 * (the callers read "url" and "persistentId" from it). The callback hears onProgress while the
 * data is sent, then onComplete or onError, all on the main thread.
 */
public class NetSpeedUploader {

    private static final String META_UPLOAD_URL = "netspeed.upload_url";

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void upload(Context context, String token, String fileKey, InputStream data,
                              Map<String, String> params, NetSpeedCallback callback) {
        start(context, token, fileKey, fileKey, data, sizeOf(data), params, callback);
    }

    public static void uploadFile(Context context, String token, String filePath,
                                  Map<String, String> params, NetSpeedCallback callback) {
        File file = new File(filePath == null ? "" : filePath);
        InputStream data;
        try {
            data = new FileInputStream(file);
        } catch (IOException e) {
            fail(callback, -1, "file not readable: " + filePath);
            return;
        }
        start(context, token, null, file.getName(), data, file.length(), params, callback);
    }

    private static long sizeOf(InputStream data) {
        try {
            // A FileInputStream reports the bytes left in the file.
            return data instanceof FileInputStream ? data.available() : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    private static void start(final Context context, final String token, final String key, final String fileName,
                              final InputStream data, final long size, final Map<String, String> params,
                              final NetSpeedCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String address = uploadUrl(context, token);
                    if (address == null) {
                        fail(callback, -1, "no upload url: set meta-data " + META_UPLOAD_URL);
                        return;
                    }
                    Map<String, String> fields = new LinkedHashMap<>();
                    if (token != null) {
                        fields.put("token", token);
                    }
                    if (key != null) {
                        fields.put("key", key);
                    }
                    if (params != null) {
                        fields.putAll(params);
                    }
                    post(address, fields, fileName, data, size, callback);
                } finally {
                    try {
                        data.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private static String uploadUrl(Context context, String token) {
        if (token != null && (token.startsWith("http://") || token.startsWith("https://"))) {
            return token;
        }
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String url = meta == null ? null : meta.getString(META_UPLOAD_URL);
            return url == null || url.trim().length() == 0 ? null : url.trim();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static void post(String address, Map<String, String> fields, String fileName, InputStream data,
                             long size, final NetSpeedCallback callback) {
        String boundary = "----NetSpeed" + UUID.randomUUID().toString().replace("-", "");
        StringBuilder head = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            head.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(field.getKey()).append("\"\r\n\r\n")
                    .append(field.getValue() == null ? "" : field.getValue()).append("\r\n");
        }
        head.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"file\"; filename=\"")
                .append(fileName == null ? "file" : fileName).append("\"\r\n")
                .append("Content-Type: application/octet-stream\r\n\r\n");
        byte[] headBytes = head.toString().getBytes(UTF8);
        byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes(UTF8);

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(60 * 1000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            if (size >= 0) {
                connection.setFixedLengthStreamingMode(headBytes.length + size + tailBytes.length);
            } else {
                connection.setChunkedStreamingMode(0);
            }
            OutputStream out = connection.getOutputStream();
            out.write(headBytes);
            byte[] buffer = new byte[16 * 1024];
            long sent = 0;
            long reported = 0;
            int read;
            while ((read = data.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                sent += read;
                // About one progress call per percent, or per 256 KB when the size is unknown.
                long step = size > 0 ? Math.max(size / 100, 1) : 256 * 1024;
                if (sent - reported >= step) {
                    reported = sent;
                    progress(callback, sent, size);
                }
            }
            out.write(tailBytes);
            out.flush();
            out.close();
            progress(callback, sent, size);

            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            String body = readAll(ok ? connection.getInputStream() : connection.getErrorStream());
            if (!ok) {
                fail(callback, status, body.length() > 0 ? body : connection.getResponseMessage());
                return;
            }
            final JSONObject json;
            try {
                json = new JSONObject(body);
            } catch (Exception e) {
                fail(callback, status, "answer is not JSON: " + body);
                return;
            }
            final int code = status;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onComplete(code, json);
                    }
                }
            });
        } catch (IOException e) {
            fail(callback, -1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return new String(bytes.toByteArray(), UTF8);
        } finally {
            in.close();
        }
    }

    private static void progress(final NetSpeedCallback callback, long sent, long size) {
        final int current = (int) Math.min(sent, Integer.MAX_VALUE);
        final int total = size < 0 ? -1 : (int) Math.min(size, Integer.MAX_VALUE);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgress(current, total);
                }
            }
        });
    }

    private static void fail(final NetSpeedCallback callback, int status, String message) {
        final NetSpeedError error = new NetSpeedError(status, message);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }
}
