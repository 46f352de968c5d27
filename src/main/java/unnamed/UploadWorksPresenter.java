/*
 * Loads local drafts instead of a server list: loadData hands DraftBox's drafts to onDraftsLoaded
 * with success always true, for refresh and paging alike. createRequest returns null.
 */
package unnamed;

public class UploadWorksPresenter extends BasePresenter {
    UploadListener listener;

    public UploadWorksPresenter(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    protected DataRequest createRequest(boolean isRefresh) {
        return null;
    }

    @Override
    public void loadData(boolean isRefresh) {
        listener.onDraftsLoaded(true, DraftBox.getDrafts());
    }
}
