/*
 * Collects MagicInfo records for one EditProgress in a list kept in call order, and finds them by
 * their t value. Paint and text records are stored as passed. Effect records first get m set from
 * the progress's MagicData effectSourceId, so the progress and its data must be set before that
 * call. clear() drops both the progress and the records.
 */
package mobi.albemex.seeu.po.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 单条魔法 进度对象
 */
public class EditMagicProgress {

    private final String TAG = "EditMagicProgress";
    private EditProgress mProgress;
    /**
     * Kept in insertion order, and nothing stops two records from sharing the same t.
     */
    private ArrayList<MagicInfo> mEffectInfoList = new ArrayList<>();

    public EditMagicProgress(EditProgress progress) {
        mProgress = progress;
    }

    public EditProgress getProgress() {
        return mProgress;
    }

    /**
     * Scans the list in order and returns the first record whose t equals time, or null when
     * nothing matches or the list is empty.
     */
    public MagicInfo getMagicInfoByTime(long time) {
        for (MagicInfo magicInfo : mEffectInfoList) {
            if (magicInfo.t == time) {
                return magicInfo;
            }
        }

        return null;
    }

    public void recordPaintInfo(MagicInfo effectInfo) {
        mEffectInfoList.add(effectInfo);
    }

    public void recordTextInfo(MagicInfo textInfo) {
        mEffectInfoList.add(textInfo);
    }

    public void recordEffectInfo(MagicInfo effectInfo) {
        // Overwrites any m already on the record. After clear() this throws NullPointerException
        // because mProgress is null.
        effectInfo.m = mProgress.getData().effectSourceId;
        mEffectInfoList.add(effectInfo);
    }

    public ArrayList<MagicInfo> getMagicInfo() {
        // Returns the live list, so changes the caller makes show up here and in getPointCount.
        return mEffectInfoList;
    }

    public int getPointCount() {
        return mEffectInfoList.size();
    }


    @Override
    public String toString() {
        return "EditMagicProgress{" +
                "mProgress=" + mProgress +
                ", mEffectInfoList=" + mEffectInfoList +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EditMagicProgress that = (EditMagicProgress) o;

        if (mProgress != null ? !mProgress.equals(that.mProgress) : that.mProgress != null)
            return false;
        return mEffectInfoList != null ? mEffectInfoList.equals(that.mEffectInfoList) : that.mEffectInfoList == null;

    }

    @Override
    public int hashCode() {
        int result = mProgress != null ? mProgress.hashCode() : 0;
        result = 31 * result + (mEffectInfoList != null ? mEffectInfoList.hashCode() : 0);
        return result;
    }

    public void clear() {
        mProgress = null;
        mEffectInfoList.clear();
    }

}
