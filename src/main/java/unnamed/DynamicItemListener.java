package unnamed;

import mobi.albemex.seeu.po.POSearch;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POLogin;

/**
 * Adds item and action callbacks on top of the dynamic list callbacks.
 */
public interface DynamicItemListener extends DynamicListener {
    void onItemSelected(int position);
    void onItemChanged(int position, int msgId);
    void onItemUpdated(int position, boolean isSelf, String nick, String key);
    void onTextAction(String clss);
    void onActionResult(String nick, String key, boolean isTextView);
    void onFlagChanged(String flagUrl, boolean canEnlarge);
    void onSearchData(POListData<POSearch> poListData);
    void onLogin(POLogin poLogin);
}
