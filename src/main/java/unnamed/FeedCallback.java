package unnamed;

import mobi.albemex.seeu.po.PODynamicList;
import mobi.albemex.seeu.po.POSearch;

import tv.privonex.base.po.POListData;

/**
 * The follow feed screen: the rows' taps plus what FeedPresenter delivers (the feed's pages as a
 * ListCallback).
 */
public interface FeedCallback extends DynamicItemListener, ListCallback<POListData<PODynamicList>> {
    /** The users suggested above the feed (online users). */
    void onSearchHistory(POListData<POSearch> data);

    /** The server accepted "not interested" for the entry at this data position. */
    void onUninterested(int position);
}
