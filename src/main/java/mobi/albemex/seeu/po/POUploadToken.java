package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * Upload permission: the token and the file name (object key) to upload under.
 */
public class POUploadToken implements Serializable {

    private String token;
    /**
     * fileName is the object key to upload under, not a local file path.
     */
    private String fileName;

    public String getToken() {
        return token;
    }

    public String getFileName() {
        return fileName;
    }
}
