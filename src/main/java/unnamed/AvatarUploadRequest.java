/*
 * Upload task for a profile image (upload type 5). The base class gets the object key, and after
 * the transfer validate reports that key as profileImg to updateUserInfo. It keeps the returned
 * PONew so the uploader's success callback can read the new image and isNew flag.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.PONew;

import tv.privonex.base.po.POCommonResp;

public class AvatarUploadRequest extends BaseUploadRequest2 {

    private PONew profile;

    public AvatarUploadRequest(String filePath) {
        this.filePath = filePath;
        setTaskId(POConfig.getInstance().getAliyun_bucketname());
    }

    public PONew getProfile() {
        return profile;
    }

    public void setProfile(PONew profile) {
        this.profile = profile;
    }

    @Override
    protected int getUploadType() {
        return 5;
    }

    @Override
    public void validate() throws ApiException {
        Map<String, String> map = new HashMap<>();
        map.put("profileImg", getObjectKey());
        map.put("cdnType", "1");
        POCommonResp<PONew> resp = new UpdateUserInfoRequest3().requestSync(map);
        // A null reply, an unsuccessful reply and missing data all end in the same -3 error. So
        // once validate returns, getProfile is non-null.
        if (resp == null || !resp.isSuccess() || resp.getData() == null) {
            throw new ApiException("-3", "应用服务器无响应");
        }

        setProfile(resp.getData());
    }
}
