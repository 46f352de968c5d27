package unnamed;

/**
 * Another name of the tag/message {@link Logger}, used by the recorder screens.
 */
public class TraceLogger extends Logger {
}
