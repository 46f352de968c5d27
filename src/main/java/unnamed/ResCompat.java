package unnamed;

/**
 * Another name for {@link DrawableUtils}.
 */
public class ResCompat extends DrawableUtils {
}
