/*
 * Ties one MagicData to an edit range on a timeline and turns that range into start and end
 * fractions of the timeline length for drawing. videoDuration and both positions should be set
 * before either ratio is read. The positions are also public fields, so they can be changed
 * through the setters or written directly. The color is read straight from the data.
 */
package mobi.albemex.seeu.po.model;

public class EditProgress {

    private MagicData mData;

    // 魔法时间轴长度
    private int videoDuration;

    // 编辑开始点
    public int editStartPosition;

    // 编辑结束点
    public int editEndPosition;


    public EditProgress(MagicData data) {
        mData = data;
    }

    public MagicData getData() {
        return mData;
    }

    public int getEditEndPosition() {
        return editEndPosition;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setEditStartPosition(int editStartPosition) {
        this.editStartPosition = editStartPosition;
    }

    public void setEditEndPosition(int editEndPosition) {
        this.editEndPosition = editEndPosition;
    }

    /**
     * Throws NullPointerException when the progress was built with null data.
     */
    public String getColor() {
        return mData.effectColor;
    }

    /**
     * 绘制时间轴起点
     */
    public float getStartRatio() {
        // Example: a start of 2000 with videoDuration 10000 gives 0.2. If videoDuration is still
        // 0, float division gives Infinity, or NaN when the position is also 0. Nothing clamps the
        // result to 0..1.
        return (float) editStartPosition / (float) videoDuration;
    }

    /**
     * 绘制时间轴 终点
     */
    public float getEndRatio() {
        // Uses the same division as the start ratio, so an end of 7500 out of 10000 gives 0.75.
        return (float) editEndPosition / (float) videoDuration;
    }

    @Override
    public String toString() {
        return "EditProgress{" +
                "mData=" + mData +
                ", videoDuration=" + videoDuration +
                ", editStartPosition=" + editStartPosition +
                ", editEndPosition=" + editEndPosition +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EditProgress that = (EditProgress) o;

        if (videoDuration != that.videoDuration) return false;
        if (editStartPosition != that.editStartPosition) return false;
        if (editEndPosition != that.editEndPosition) return false;
        // Compares the data and all three ints, so two progresses for the same effect with
        // different ranges are not equal.
        return mData != null ? mData.equals(that.mData) : that.mData == null;

    }

    @Override
    public int hashCode() {
        int result = mData != null ? mData.hashCode() : 0;
        result = 31 * result + videoDuration;
        result = 31 * result + editStartPosition;
        result = 31 * result + editEndPosition;
        return result;
    }
}
