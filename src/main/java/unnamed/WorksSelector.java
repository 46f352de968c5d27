/*
 * Loads the user's works with type 1, saves them as JSON under the select key in PreferenceStore,
 * and then posts an EPublic event so listeners can read the saved list.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.po.POworksSelect;
import mobi.albemex.seeu.po.eventbus.EPublic;

import tv.privonex.base.po.POListData;

public class WorksSelector {

    public void loadSelectedWorks() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        new UserWorksRequest() {
            @Override
            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<POWorksList>) t);
            }

            public void handleResult(final boolean isSuccess, String msg, final POListData<POWorksList> t) {
                // On failure nothing is saved and no event is posted, so whatever was stored
                // earlier stays.
                if (isSuccess) {
                    POworksSelect poworksSelect = new POworksSelect();
                    poworksSelect.setPoWorksList(t.getList());
                    // The page's list is wrapped in a POworksSelect, so the stored JSON is an
                    // object rather than a bare array.
                    PreferenceStore.getInstance().putString("select", new Gson().toJson(poworksSelect));
                    // The event is posted only after the save, so a listener that reads select
                    // gets the new list.
                    EventDispatcher.getDefault().post(new EPublic(256));
                }
            }
        }.startRequest(map);
    }
}
