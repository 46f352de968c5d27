package unnamed;

/**
 * Another name of {@link ViewBinder} that some generated binders implement.
 */
public interface HolderBinder<T> extends ViewBinder<T> {
}
