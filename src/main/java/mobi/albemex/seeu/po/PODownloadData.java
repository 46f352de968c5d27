package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A file to download: its URL, where to save it, and the caller's tag.
 */
public class PODownloadData implements Serializable {

    private String fileUrl;
    private String filePath;
    /**
     * Opaque to this class; getObject returns this same reference so the caller can match the
     * finished download.
     */
    private Object object;

    public PODownloadData(String fileUrl, String filePath, Object object) {
        this.fileUrl = fileUrl;
        this.filePath = filePath;
        this.object = object;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public Object getObject() {
        return object;
    }
}
