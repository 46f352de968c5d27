/*
 * Serializable holder of a file path, key, server url and type for one upload.
 */
package mobi.albemex.seeu.po.model;

import java.io.Serializable;

public class UploadInfo implements Serializable{

    public String filePath;
    public String key;
    public String serverUrl;
    public String type;
}
