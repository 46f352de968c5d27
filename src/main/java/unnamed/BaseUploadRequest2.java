/*
 * Shared first step of every upload task. It checks the path, asks getUploadToken for an object
 * name for the file's extension and the subclass's upload type, and stores that name as the object
 * key. Each subclass's validate later sends this key back to the server.
 */
package unnamed;

import mobi.albemex.seeu.po.POUploadToken;

import tv.privonex.base.po.POCommonResp;

abstract public class BaseUploadRequest2 extends UploadTask implements UploadStep {
    protected abstract int getUploadType();

    @Override
    public void execute() throws ApiException {
        if (StringUtil.isBlank(filePath)) {
            throw new ApiException("-1", "文件不存在");
        }

        // For "/a/photo.jpg" this gives "jpg". With no dot, lastIndexOf gives -1, so the whole
        // path becomes ext: "photo" gives "photo".
        String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
        POCommonResp<POUploadToken> resp =
                new UploadTokenRequest2().requestUploadToken(ext, getUploadType());
        if (resp == null || !resp.isSuccess() || resp.getData() == null) {
            throw new ApiException("-2", "获取文件名失败");
        }

        setObjectKey(resp.getData().getFileName());
    }
}
