/*
 * Reports an upload's status, progress, work info and whether it is a re-upload, and posts itself
 * to the default EventBus. Two constructors fill either the re-upload flag or the progress value.
 */
package mobi.albemex.seeu.po.eventbus;

import mobi.albemex.seeu.po.POUploadWorksInfo;

import unnamed.EventBus;

public class EUploadWorks {
    /**
     * Each status is the previous one plus 1, so UPLOAD_SUCCESS is 0, UPLOAD_FAILED is 1,
     * UPLOAD_START is 2 and UPLOAD_ING is 3.
     */
    public static final int UPLOAD_SUCCESS = 0;
    public static final int UPLOAD_FAILED = UPLOAD_SUCCESS + 1;
    public static final int UPLOAD_START = UPLOAD_FAILED + 1;
    public static final int UPLOAD_ING = UPLOAD_START + 1;
    private int status;
    private float progress;
    private POUploadWorksInfo worksData;
    private boolean isReUpload;

    /**
     * Leaves progress at 0.0f.
     */
    public EUploadWorks(int status, POUploadWorksInfo worksData, boolean isReUpload) {
        this.status = status;
        this.worksData = worksData;
        this.isReUpload = isReUpload;
    }

    /**
     * Leaves isReUpload false, so events built this way always report as first uploads unless
     * setReUpload is called.
     */
    public EUploadWorks(int status, POUploadWorksInfo worksData, float progress) {
        this.status = status;
        this.worksData = worksData;
        this.progress = progress;
    }

    /**
     * Posts this same instance rather than a copy.
     */
    public void sendEvent() {
        EventBus.getDefault().post(this);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public POUploadWorksInfo getWorksData() {
        return worksData;
    }

    public void setWorksData(POUploadWorksInfo worksData) {
        this.worksData = worksData;
    }

    public boolean isReUpload() {
        return isReUpload;
    }

    public void setReUpload(boolean reUpload) {
        isReUpload = reUpload;
    }
}
