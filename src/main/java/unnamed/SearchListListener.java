/*
 * Search list callback that also receives a refreshed page together with its keyword, and the
 * search history list.
 */
package unnamed;

import mobi.albemex.seeu.po.POSearch;

import tv.privonex.base.po.POListData;

public interface SearchListListener extends ListCallback<POListData<POSearch>> {

    void onRefreshWithKeyword(boolean success, POListData<POSearch> data, String keyword);

    void onHistoryResult(boolean success, POListData<POSearch> data);
}
