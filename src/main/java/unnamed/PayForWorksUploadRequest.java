/*
 * Upload task for an auth file (upload type 1). After the transfer, validate sends the object key,
 * the type code and any optional brand or info to the verify endpoint. Only success is checked.
 * The returned POPayForWorks is not stored, and the type code is kept for the uploader's result
 * events.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POPayForWorks;

import tv.privonex.base.po.POCommonResp;

public class PayForWorksUploadRequest extends BaseUploadRequest2 {
    private int type;
    private String brand;
    private String info;

    public PayForWorksUploadRequest(String filePath, int type, String brand, String info) {
        this.type = type;
        this.brand = brand;
        this.filePath = filePath;
        this.info = info;
        setTaskId(POConfig.getInstance().getAliyun_bucketname());
    }

    /**
     * AuthUploader reads this in its callbacks to tag the success or failure event.
     */
    public int getType() {
        return type;
    }

    @Override
    protected int getUploadType() {
        return 1;
    }

    @Override
    public void validate() throws ApiException {
        Map<String, String> map = new HashMap<>();
        map.put("url", getObjectKey());
        map.put("type", type + "");
        // Brand and info are sent only when non-empty. So type 0 requests, which pass both as
        // null, carry neither key.
        if (StringUtils.isNotEmpty(brand)) {
            map.put("brand", brand);
        }
        if (StringUtils.isNotEmpty(info)) {
            map.put("info", info);
        }
        map.put("cdnType", "1");
        POCommonResp<POPayForWorks> resp = new PayForWorksRequest3().requestSync(map);

        if (resp == null || !resp.isSuccess() || resp.getData() == null) {
            throw new ApiException("-3", "应用服务器无响应");
        }
    }
}
