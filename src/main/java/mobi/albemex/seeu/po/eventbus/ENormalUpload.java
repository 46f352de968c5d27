/*
 * One upload status report. Three constructors fill different fields according to status.
 */
package mobi.albemex.seeu.po.eventbus;

/**
 * Progress of a plain file upload: status 0 started, 1 done (url set), 2 in progress (progress 0..1).
 */
public class ENormalUpload {

    private int status;
    private String filePath;
    private String url;
    private float progress;

    public ENormalUpload(int status, String filePath) {
        this.status = status;
        this.filePath = filePath;
    }

    public ENormalUpload(int status, String filePath, String url) {
        this.status = status;
        this.filePath = filePath;
        this.url = url;
    }

    /**
     * This is the progress report. The other two constructors leave progress at 0, and this one
     * leaves url null.
     */
    public ENormalUpload(int status, float progress, String filePath) {
        this.status = status;
        this.progress = progress;
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
