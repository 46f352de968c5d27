package unnamed;

import mobi.albemex.seeu.po.POHomeCityWorksList;

import tv.privonex.base.po.POListData;

/**
 * List callback for city works that also reports the chosen province and city.
 */
public interface HomepageListener extends ListCallback<POListData<POHomeCityWorksList>> {
    void onHomeCityChanged(int provinceId, int cityId);
}
