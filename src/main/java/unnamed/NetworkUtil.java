/*
 * Checks whether the device is online and reads a whole input stream into a byte array. The two
 * methods share no state and can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Connectivity check and reading a whole response stream into memory.
 */
public class NetworkUtil {

    /**
     * Returns false when the context or the connectivity service is missing. Otherwise it returns
     * true only when there is an active network that reports itself connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public byte[] readBytes(InputStream in) throws IOException {
        // The whole stream is held in memory, so the result is as large as everything the stream
        // yields.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at the end of the stream, so a read that returns 0 bytes just loops
        // again.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
