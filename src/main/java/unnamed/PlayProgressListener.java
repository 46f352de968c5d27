package unnamed;

/**
 * Another name for PlayerProgressListener.
 */
public interface PlayProgressListener extends PlayerProgressListener {
}
