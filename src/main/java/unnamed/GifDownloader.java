package unnamed;

/**
 * Download settings for gift animations: the size, in pixels, their frames are shown at.
 */
public class GifDownloader {
    /**
     * Stored as given; zero or negative sizes are not rejected.
     */
    private final int frameWidth;
    private final int frameHeight;

    public GifDownloader(int frameWidth, int frameHeight) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }
}
