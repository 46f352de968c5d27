package unnamed;

/**
 * Where MediaSaver sends a recording when saving to the gallery is turned off: the file stays
 * in the app's own folder and nothing is copied.
 */
public class MediaSaveFallback {

    /**
     * Only logs; the file at path is neither moved nor deleted.
     */
    public static void handle(String path) {
        Logger.info("MediaSaver", "gallery saving is off; kept at " + path);
    }
}
