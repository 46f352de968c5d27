package unnamed;

/**
 * A load-more footer view that BRecyclerView drives through FooterState.
 */
public interface FooterStateView {
    /**
     * Receives each FooterState change that BRecyclerView makes.
     */
    void setState(FooterState state);
}
