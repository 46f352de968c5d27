package unnamed;

import mobi.albemex.seeu.po.PODynamicList;
import mobi.albemex.seeu.po.POSearch;

import tv.privonex.base.po.POListData;

/**
 * The follow feed screen: the rows' taps plus what FeedPresenter delivers.
 */
public interface FeedCallback extends DynamicItemListener {
    void onRefreshResult(boolean success, POListData<PODynamicList> data);

    void onLoadMoreResult(boolean success, POListData<PODynamicList> data);

    /** The users suggested above the feed (online users). */
    void onSearchHistory(POListData<POSearch> data);

    /** The server accepted "not interested" for the entry at this data position. */
    void onUninterested(int position);
}
