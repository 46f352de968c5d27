package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the frame files of a frame directory as bytes (the render view decodes them).
 */
public class FrameLoader {

    private File directory;

    public void setDirectory(File directory) {
        this.directory = directory;
    }

    /**
     * The bytes of the named frame, or null when there is no directory, no name or the file
     * cannot be read.
     */
    public byte[] loadFrame(String frameName) {
        File dir = directory;
        if (dir == null || frameName == null) {
            return null;
        }
        File file = new File(dir, frameName);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Forgets the directory; frames load again once a new one is set.
     */
    public void reset() {
        directory = null;
    }
}
