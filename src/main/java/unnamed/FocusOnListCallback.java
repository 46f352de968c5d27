/*
 * List callback specialised to a POListData of POFocusOn items.
 */
package unnamed;

import mobi.albemex.seeu.po.POFocusOn;

import tv.privonex.base.po.POListData;

public interface FocusOnListCallback extends ListCallback<POListData<POFocusOn>> {
}
