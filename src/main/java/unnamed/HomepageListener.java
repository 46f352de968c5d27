package unnamed;

import mobi.albemex.seeu.po.POHomeCityWorksList;

import tv.privonex.base.po.POListData;

/**
 * List callback for city works that is also told which work of a row (rowIndex, columnIndex)
 * was tapped.
 */
public interface HomepageListener extends ListCallback<POListData<POHomeCityWorksList>> {
    void onItemClick(int rowIndex, int columnIndex);
}
