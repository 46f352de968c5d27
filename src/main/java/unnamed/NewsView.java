package unnamed;

import mobi.albemex.seeu.po.POOfficialNews;

import tv.privonex.base.po.POListData;

/**
 * News list callback plus unread count, clear, delete and a list result with its message.
 */
public interface NewsView extends ListCallback<POListData<POOfficialNews>> {
    void onCountResult(int count);
    void onClearResult(boolean success, String msg);
    void onDeleteResult(boolean success, String msg, int id);
    void onListResult(boolean success, String msg, POListData<POOfficialNews> t);

}
