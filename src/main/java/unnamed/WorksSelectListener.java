package unnamed;

import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POListData;

/**
 * Works list callback with select-all and clear-selection events.
 */
public interface WorksSelectListener extends ListCallback<POListData<POWorksList>> {
    void onSelectAll();
    void onClearSelection();
}
