package unnamed;

/**
 * Another name of {@link ViewBinder} that some generated binders implement.
 */
public interface ViewBindingFactory<T> extends ViewBinder<T> {
}
