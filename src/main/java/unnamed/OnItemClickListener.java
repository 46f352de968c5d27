/*
 * Works list callback that also reports a tapped position together with its redirection type.
 */
package unnamed;

import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POListData;

public interface OnItemClickListener extends ListCallback<POListData<POWorksList>> {
    void onItemClick(int position, int redirectionType);
}
