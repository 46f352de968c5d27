/*
 * Upload task for a photo (upload type 2). After the transfer, validate sends the object key as
 * "photos" to the save-photos request and keeps the returned ESavePhotos. A null, unsuccessful or
 * empty reply raises -3 instead.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.eventbus.ESavePhotos;

import tv.privonex.base.po.POCommonResp;

public class SavePhotosUploadRequest extends BaseUploadRequest2 {

    private ESavePhotos savePhotos;

    public SavePhotosUploadRequest(String filePath) {
        this.filePath = filePath;
        setTaskId(POConfig.getInstance().getAliyun_bucketname());
    }

    public ESavePhotos getSavePhotos() {
        return savePhotos;
    }

    public void setSavePhotos(ESavePhotos savePhotos) {
        this.savePhotos = savePhotos;
    }

    @Override
    protected int getUploadType() {
        return 2;
    }

    @Override
    public void validate() throws ApiException {
        Map<String, String> map = new HashMap<>();
        map.put("photos", getObjectKey());
        map.put("cdnType", "1");
        POCommonResp<ESavePhotos> resp = new SavePhotosRequest2().requestSync(map);
        if (resp == null || !resp.isSuccess() || resp.getData() == null) {
            throw new ApiException("-3", "应用服务器无响应");
        }

        // Set only after the reply check passes, so getSavePhotos stays null if validate throws.
        setSavePhotos(resp.getData());
    }
}
