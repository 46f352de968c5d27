package unnamed;

import mobi.albemex.seeu.po.POConfig;

/**
 * Upload task aimed at the bucket named in POConfig; execute does nothing itself.
 */
public class BucketUploadTask extends BaseUploadRequest2 {
    @Override
    public void execute() throws ApiException {

    }

    public BucketUploadTask(String filePath) {
        this.filePath = filePath;
        setTaskId(POConfig.getInstance().getAliyun_bucketname());
    }

    @Override
    protected int getUploadType() {
        // Type code 6 is what this task reports to its base class.
        return 6;
    }

    @Override
    public void validate() throws ApiException {
        // A plain file has nothing to report to the app server after it is stored.
    }
}
