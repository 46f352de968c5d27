package unnamed;

/**
 * Another name of {@link ViewBinder} that some generated binders implement.
 */
public interface BindingFactory<T> extends ViewBinder<T> {
}
