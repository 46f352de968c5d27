package tv.privonex.base.po;

import java.io.Serializable;

/**
 * A photo of a user's album; isPlaceholder marks the "add photo" cell of a grid,
 * status the local selection or upload state.
 */
public class POPhotos implements Serializable {

    private int id;
    private String file;
    private String thumbnail;
    private String img;
    /**
     * A placeholder cell has no id, file or image. Check this before reading them.
     */
    public boolean isPlaceholder;
    /**
     * Public and 0 by default, so callers set and read it directly.
     */
    public int status;

    public POPhotos() {
    }

    public POPhotos(boolean isPlaceholder) {
        this.isPlaceholder = isPlaceholder;
    }

    public int getId() {
        return id;
    }

    public String getFile() {
        return file;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImg() {
        return img;
    }
}
