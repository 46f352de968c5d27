package unnamed;

/**
 * Small values kept between launches (chat drafts, one-time hints). They live in the same
 * preferences as PreferenceStore.
 */
public class CacheManager {

    /**
     * Returns the shared PreferenceStore itself, so writes through either name reach the same
     * data.
     */
    public static PreferenceStore getInstance() {
        return PreferenceStore.getInstance();
    }
}
