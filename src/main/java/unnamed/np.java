package unnamed;

/**
 * The finder type that the obfuscated binders ({@link nq}) take; it only uses the {@code a(..)} forms
 * of {@link ViewFinder}.
 */
public abstract class np extends ViewFinder {
}
