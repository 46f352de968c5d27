/*
 * Presenter that holds a ContentView and returns no data request for any load.
 */
package unnamed;

public class EmptyListPresenter extends BasePresenter {
    ContentView view;

    public EmptyListPresenter(ContentView view) {
        this.view = view;
    }

    @Override
    protected DataRequest createDataRequest(final boolean loadMore) {
        return null;
    }
}
