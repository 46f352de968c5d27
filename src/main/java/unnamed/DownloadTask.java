/*
 * Downloads one HTTP resource to a local file on an AsyncTask worker and reports the result on the
 * main thread. downloadFile returns null when the copy ends normally and an error message
 * otherwise. onPostExecute hands that value to onDownloadComplete, which treats any non-null value
 * as failure.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the URL in params[0] to destPath. The listener is called with destPath only
 * when the download succeeds.
 */
public class DownloadTask extends AsyncTask<String, Void, String> {
    private DownloadListener listener;
    private String destPath;

    public DownloadTask(String destPath, DownloadListener listener){
        this.destPath = destPath;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {
        return downloadFile(strings);
    }

    protected String downloadFile(String... sUrl) {
        InputStream input;
        OutputStream output;
        HttpURLConnection connection;

        try {
            // Only the first argument is read. An empty argument array throws, and the catch below
            // turns that into a failure message.
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(3000);
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // This error string reaches onPostExecute, and onDownloadComplete then skips the listener.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // download the file
            input = new BufferedInputStream(connection.getInputStream());
            output = new FileOutputStream(destPath);

            // Copies in 1024-byte chunks and checks for cancellation between chunks, so a cancel
            // stops the writing within one chunk.
            byte[] data = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                if (isCancelled()) {
                    input.close();
                    output.close();
                    // This null never reaches the listener, because AsyncTask calls onCancelled
                    // instead of onPostExecute for a cancelled task.
                    return null;
                }
                output.write(data, 0, count);
            }

            input.close();
            output.flush();
            output.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a malformed URL or an unwritable destPath, becomes a non-null
            // message, so the listener is skipped.
            return "Download failed: " + e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        onDownloadComplete(s);
    }

    protected void onDownloadComplete(String result){
        if (result != null) {
            return;
        }
        listener.onFileDownloaded(destPath);
    }

    public interface DownloadListener{
        void onFileDownloaded(String filePath);
    }

}
