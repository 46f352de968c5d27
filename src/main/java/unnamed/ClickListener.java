package unnamed;

/**
 * The click listener of the generated binders: butterknife's debouncing listener, which passes one
 * click per frame on to {@code doClick(View)}.
 */
public abstract class ClickListener extends butterknife.internal.DebouncingOnClickListener {
}
