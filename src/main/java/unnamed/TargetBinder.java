package unnamed;

/**
 * Another name of {@link ViewBinder} that some generated binders implement.
 */
public interface TargetBinder<T> extends ViewBinder<T> {
}
