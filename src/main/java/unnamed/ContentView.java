package unnamed;

/**
 * The screen an EmptyListPresenter belongs to (ListMessageFragment); it asks nothing of it.
 */
public interface ContentView {
}
