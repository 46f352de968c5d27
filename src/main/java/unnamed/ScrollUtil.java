package unnamed;

/**
 * Another name for ScrollUtils.
 */
public class ScrollUtil extends ScrollUtils {
}
