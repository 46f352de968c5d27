/*
 * Keeps unpublished works as a JSON list under "draftBox" in `PreferenceStore`, with a
 * synchronized in-memory list as a mirror. `getDrafts` reloads the mirror from storage, and every
 * change writes the whole list back. Drafts count as duplicates when their `filePath` values are
 * equal.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import mobi.albemex.seeu.po.POUploadWorksInfo;

public class DraftBox {
    
    private static List<POUploadWorksInfo> drafts = Collections.synchronizedList(new ArrayList<>());
    
    public static List<POUploadWorksInfo> getDrafts() {
        String jsonData = PreferenceStore.getInstance().getString("draftBox", "");
        // When stored JSON is empty, the in-memory list is returned as it is and not cleared.
        if (!TextUtils.isEmpty(jsonData)) {
            Type listType = new TypeToken<List<POUploadWorksInfo>>() {}.getType();
            List<POUploadWorksInfo> savedDrafts = new Gson().fromJson(jsonData, listType);
            if (savedDrafts != null) {
                drafts.clear();
                drafts.addAll(savedDrafts);
            }
        }
        // Returns the live shared list, so changes made by callers touch the mirror but are not
        // saved.
        return drafts;
    }
    
    public static void addDraft(POUploadWorksInfo draft) {
        // Refreshes the mirror from storage first, so the duplicate check sees saved drafts.
        getDrafts();
        for (POUploadWorksInfo existing : drafts) {
            if (TextUtils.equals(draft.filePath, existing.filePath)) {
                return;
            }
        }
        // Each new draft is stamped with status 100 and the current time before it is saved. A
        // draft whose path already exists is left unchanged.
        draft.verifyStatus = 100;
        draft.createTime = System.currentTimeMillis();
        drafts.add(draft);
        saveDrafts(drafts);
    }
    
    private static void saveDrafts(List<POUploadWorksInfo> list) {
        if (list != null) {
            String jsonData = new Gson().toJson(list);
            PreferenceStore.getInstance().putString("draftBox", jsonData);
        }
    }
    
    public static void clearDrafts() {
        drafts.clear();
        PreferenceStore.getInstance().putString("draftBox", "");
    }
    
    public static void removeDraftByPath(POUploadWorksInfo draft) {
        // Runs on the mirror without reloading, and removes only the first draft with a matching
        // path.
        Iterator<POUploadWorksInfo> iterator = drafts.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().filePath, draft.filePath)) {
                iterator.remove();
                saveDrafts(drafts);
                return;
            }
        }
    }
    
    public static void removeDraft(POUploadWorksInfo draft) {
        // Removes the draft by `equals` and saves the list even when nothing matched.
        drafts.remove(draft);
        saveDrafts(drafts);
    }
}
