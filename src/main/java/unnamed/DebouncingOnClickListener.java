package unnamed;

/**
 * Another name of {@link ClickListener} that some generated binders use; subclasses implement
 * {@code doClick(View)}.
 */
public abstract class DebouncingOnClickListener extends ClickListener {
}
