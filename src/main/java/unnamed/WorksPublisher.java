package unnamed;

import android.content.Context;

import mobi.albemex.seeu.po.POUploadWorksInfo;
import mobi.albemex.seeu.po.POWorksList;

/**
 * The old editor's way to publish or keep a work: through WorksUploader and the DraftBox.
 * Media types are 0 for a photo and 1 for a video.
 */
public class WorksPublisher {

    private WorksPublisher() {
    }

    /**
     * Uploads the work: to the chat partners in receivers, or publicly (everyone may see it) when
     * receivers is empty.
     */
    public static void publish(Context context, String filePath, String snapImagePath, int price,
                               String receivers, String title, int mediaType) {
        // A photo (type 0) is its own snapshot, so snapImagePath is used only for other types.
        String snap = mediaType == 0 ? filePath : snapImagePath;
        // A null title becomes ""; any other title is trimmed.
        WorksUploader.uploadWorks(context, filePath, snap, price, receivers, title == null ? "" : title.trim(),
                mediaType, false, 0, "", "");
    }

    /**
     * Keeps the work as a local draft, to publish later.
     */
    public static void saveDraft(POWorksList work) {
        POUploadWorksInfo info = new POUploadWorksInfo();
        info.filePath = work.getUrl();
        info.snapImagePath = work.getThumbnail();
        info.title = work.getTitle();
        info.price = work.getPrice();
        info.type = work.getType();
        // The draft keeps only the file, thumbnail, title, price and type. Limits, topic and
        // notifyUid are set to fixed empty values.
        info.limits = 0;
        info.topic = "";
        info.notifyUid = "";
        DraftBox.addDraft(info);
    }
}
