/*
 * Holds one notice for the official or personal message lists as plain data. isVip turns an int
 * flag into a boolean. id, uid, type, title, text and createTime have setters, so a caller can
 * build or adjust a message locally; the other fields are read-only here.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A message of the official account or of "my news": text or image (image, weight x height),
 * from uid, possibly about a work (workData); pattern says how it is laid out.
 */
public class POOfficialNews implements Serializable {

    private int id;
    private String uid;
    private String nickname;
    /**
     * isVip treats only 1 as VIP, so 0, 2 or an unset value all read as not VIP.
     */
    private int isVip;
    private int type;
    private int pattern;
    private String title;
    private String text;
    private String image;
    /**
     * Image width, paired with height to give the image's aspect; for example 600 and 400 give
     * 3:2.
     */
    private int weight;
    private int height;
    private String url;
    /**
     * time is numeric and createTime is text; this class does not keep them in step.
     */
    private long time;
    private String createTime;
    /**
     * Read state kept as an int code, with no boolean helper here, unlike isVip.
     */
    private int isRead;
    private POWorkListLike workData;

    public boolean isVip() {
        return isVip == 1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPattern() {
        return pattern;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public long getTime() {
        return time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public POWorkListLike getWorkData() {
        return workData;
    }
}
