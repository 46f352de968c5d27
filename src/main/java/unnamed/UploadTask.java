/*
 * Base upload task holding an id, a state, a local file path and a storage object key. filePath is
 * protected, so subclasses set it directly.
 */
package unnamed;

public class UploadTask {

    private String taskId;

    private UploadState state;

    protected String filePath;

    private String objectKey;

    public UploadState getState() {
        return state;
    }

    public void setState(UploadState state) {
        this.state = state;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    /**
     * Null tasks and tasks with blank paths never match. For example, two tasks whose paths are
     * both "  " are not the same file, and a null path on this task never equals a real one.
     */
    public boolean isSameFile(UploadTask task) {

        if (task == null) return false;

        if (StringUtil.isBlank(task.filePath)) return false;

        return task.filePath.equals(filePath);
    }
}
