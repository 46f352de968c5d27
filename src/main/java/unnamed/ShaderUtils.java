package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads shader sources of the effect packages and builds GL programs from them.
 */
public class ShaderUtils {

    private static final String TAG = "ShaderUtils";
    private static final String ASSET_PREFIX = "file:///assets/";
    private static final String ANDROID_ASSET_PREFIX = "file:///android_asset/";

    private ShaderUtils() {
    }

    /**
     * The text of a shader file: a plain file path, or an asset when the path starts with
     * file:///assets/ or file:///android_asset/. Null when it cannot be read.
     */
    public static String readShader(Context context, String path) {
        // A null path reads as unreadable, like a missing file.
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            // context is used only for asset paths.
            if (path.startsWith(ASSET_PREFIX)) {
                in = context.getAssets().open(path.substring(ASSET_PREFIX.length()));
            } else if (path.startsWith(ANDROID_ASSET_PREFIX)) {
                in = context.getAssets().open(path.substring(ANDROID_ASSET_PREFIX.length()));
            } else {
                in = new FileInputStream(path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoded once after all bytes are in, so a multi-byte character split across reads
            // stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "cannot read shader " + path + ": " + e);
            return null;
        } finally {
            // Closed on every path; a failure to close does not change the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A linked program, or 0 when a source is missing or does not compile or link.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        // A null source, as from a failed readShader, gives 0 without calling into GL.
        if (vertexSource == null || fragmentSource == null) {
            return 0;
        }
        return GlUtils.createProgram(vertexSource, fragmentSource);
    }
}
