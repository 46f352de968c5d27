package unnamed;

/**
 * One picture from the media store in the photo chooser: its row id, file path, and whether the
 * user has ticked it.
 */
public class ImageItem {

    public long id;
    public String path;
    /**
     * Changed in place by the chooser; the adapter reads it anew on every bind.
     */
    public boolean selected;

    public ImageItem(long id, String path, boolean selected) {
        this.id = id;
        this.path = path;
        this.selected = selected;
    }
}
