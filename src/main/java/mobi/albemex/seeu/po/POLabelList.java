/*
 * Stores the label list as JSON in PreferenceStore under the key "POLabelList" and caches one
 * parsed copy in a static field. save only rewrites the stored JSON and leaves that cache as it
 * was.
 */
package mobi.albemex.seeu.po;

import com.google.gson.Gson;

import tv.privonex.base.po.POListData;

import unnamed.PreferenceStore;

public class POLabelList {
    POListData<POLabel> listData;

    public POListData<POLabel> getListData() {
        return listData;
    }

    public void setListData(POListData<POLabel> listData) {
        this.listData = listData;
    }

    public static void save(POLabelList POLabelList){
        PreferenceStore.getInstance().putString("POLabelList",new Gson().toJson(POLabelList));
    }

    private static POLabelList mInstanceConfig = null;

    /**
     * Parses only on the first call, using "{}" when nothing is stored, which gives an instance
     * with a null listData. The second check replaces a null parse result with a fresh instance.
     */
    public static POLabelList getInstance() {
        if (mInstanceConfig == null) {
            mInstanceConfig = new Gson().fromJson(PreferenceStore.getInstance().getString("POLabelList", "{}"), POLabelList.class);
        }
        if (mInstanceConfig == null) {
            mInstanceConfig = new POLabelList();
        }
        return mInstanceConfig;
    }
}
