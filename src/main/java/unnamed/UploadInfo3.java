/*
 * Serializable record of one uploaded file: its type, storage object key, local path, remote and
 * cover URLs, md5, pixel size and duration. All fields are public, and only the path and the two
 * URLs have setters, so the rest are set directly on the fields.
 */
package unnamed;

import java.io.Serializable;

public class UploadInfo3 implements Serializable {

    public int type;
    public String objectKey;
    public String filePath;
    public String fileUrl;
    public String coverUrl;
    public String md5;
    public int width;
    public int height;
    /**
     * Duration is held as text, unlike width and height.
     */
    public String duration;

    public int getType() {
        return type;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMd5() {
        return md5;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDuration() {
        return duration;
    }

}
