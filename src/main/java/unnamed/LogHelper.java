package unnamed;

/**
 * Another name of the tag/message {@link Logger}, used by the music list.
 */
public class LogHelper extends Logger {
}
