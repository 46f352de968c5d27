package unnamed;

/**
 * Another name of {@link ViewBinder} that some generated binders implement.
 */
public interface UnbinderFactory<T> extends ViewBinder<T> {
}
