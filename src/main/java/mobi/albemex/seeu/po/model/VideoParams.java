/*
 * Serializable bundle of one video's settings for upload and drafts. It holds source locations,
 * size and rotation, speed, mute and music, a map of magic records and a list of text configs.
 * Most fields are public and written directly; the constructors set only the key, the url or the
 * magic map. equals and hashCode cover only some fields, so rotate, width, height, localRes and
 * videoType do not affect equality.
 */
package mobi.albemex.seeu.po.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**上传以及保草稿箱的视频
 */
public class VideoParams implements Serializable {
    /**是长视频*/
    public static final int VIDEO_TYPE_LONG=1;
    /**是短视频*/
    public static final int VIDEO_TYPE_SHORT=0;
    /**是图片转的视频*/
    public static final int VIDEO_TYPE_IMAGE=2;

    /**
     * Fixed here so saved instances deserialize against this class as long as its fields stay
     * compatible.
     */
    private static final long serialVersionUID = -5781239712860106043L;

    public String videoKey;
    /**视频地址*/
    public String url;
    /**要添加的贴纸的展示图片的本地地址*/
    public String stickerPath;
    /**重新绘制的文字*/
    public String word;
    /**本地视频字符串*/
    public String localRes;
    public int rotate;
    public int width;
    public int height;

    /**
     * Maps Long keys to a VideoMagic each. LinkedHashMap keeps insertion order when the map is
     * iterated.
     */
    public LinkedHashMap<Long,VideoMagic> magicString;

    /**
     * Starts at 1f. The other defaults are mute false and videoType VIDEO_TYPE_LONG.
     */
    public float speedRate = 1f;
    public boolean mute = false;
    public int musicId;
    public int videoType=VIDEO_TYPE_LONG;//视频类型:0表示短视频，1表示长视频,2表示得到的视频是合并图片而成
    public String resDirPath;//视频资源目录

    /**写字的实体集合*/
    public final LinkedList<MagicTextConfig> textConfig=new LinkedList<>();



    /*-------------BEGIN : 相关初始化-----------*/
    public VideoParams() {
    }

    public VideoParams(String videoKey) {
        this.videoKey = videoKey;
    }

    public VideoParams(String videoKey,String url) {
        this.videoKey = videoKey;
        this.url=url;
    }

    /**
     * Stores the map itself, so later edits to the caller's map show up here.
     */
    public VideoParams(String videoKey, LinkedHashMap<Long, VideoMagic> magicString) {
        this.videoKey = videoKey;
        this.magicString = magicString;
    }
     /*-------------END : 相关初始化-----------*/



    public boolean magicIsEmpty(){
        // True for a null map as well as an empty one, so callers need no separate null check.
        return magicString==null ||magicString.isEmpty();
    }


    public boolean isMute() {
        return mute;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoParams that = (VideoParams) o;

        // Float.compare makes NaN speeds match and keeps 0.0f apart from -0.0f.
        if (Float.compare(that.speedRate, speedRate) != 0) return false;
        if (mute != that.mute) return false;
        if (musicId != that.musicId) return false;
        if (videoKey != null ? !videoKey.equals(that.videoKey) : that.videoKey != null)
            return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (stickerPath != null ? !stickerPath.equals(that.stickerPath) : that.stickerPath != null)
            return false;
        if (word != null ? !word.equals(that.word) : that.word != null) return false;
        if (resDirPath != null ? !resDirPath.equals(that.resDirPath) : that.resDirPath != null)
            return false;
        if (magicString != null ? !magicString.equals(that.magicString) : that.magicString != null)
            return false;
        return textConfig != null ? textConfig.equals(that.textConfig) : that.textConfig == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal params always share a hash. A speedRate of 0
        // hashes as 0.
        int result = videoKey != null ? videoKey.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (stickerPath != null ? stickerPath.hashCode() : 0);
        result = 31 * result + (word != null ? word.hashCode() : 0);
        result = 31 * result + (resDirPath != null ? resDirPath.hashCode() : 0);
        result = 31 * result + (speedRate != +0.0f ? Float.floatToIntBits(speedRate) : 0);
        result = 31 * result + (mute ? 1 : 0);
        result = 31 * result + musicId;
        result = 31 * result + (magicString != null ? magicString.hashCode() : 0);
        result = 31 * result + (textConfig != null ? textConfig.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only the key, speed, mute, music id and text configs. The url, paths and magic
        // map are left out.
        return "VideoParams{" +
                "videoKey='" + videoKey + '\'' +
                ", speedRate=" + speedRate +
                ", mute=" + mute +
                ", musicId=" + musicId +
                ", textConfig=" + textConfig +
                '}';
    }
}
