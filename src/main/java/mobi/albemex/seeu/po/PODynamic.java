/*
 * Carries one feed entry as a plain data object extending POWorksDataForList. It holds ids, cover
 * and vague_url strings, coordinates, status and count fields, tags, and nested lists of likers
 * and comments. Its only constructor fills the inherited uid and workId, so every other field
 * keeps its Java default (null, 0, 0.0 or false) until a setter runs. The like flag and yLocation
 * each have two accessor pairs over one field, so a write through either spelling is seen by both.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

public class PODynamic extends POWorksDataForList
{
    private String id;
    private String parentId;
    private String cover;
    private int reply_cost;
    /**
     * There are no range checks on either coordinate, and an unset pair reads 0.0, 0.0, which
     * cannot be told apart from a real zero position.
     */
    private double longitude;
    private int vodStatus;
    private int viewed;
    private String toUid;
    private int reply_cost_status;
    private double latitude;
    private int is_reply;
    /**
     * Null until setLikeList runs; the getter hands back this same list reference, so changes made
     * through it change this object.
     */
    private List<POlikeList> likeList;
    private List<POComment> commentList;
    private String tags;
    /**
     * Text form kept apart from the boolean isLiked; nothing here keeps the two in step.
     */
    private String liked;
    /**
     * A separate count, not derived from commentList's size, so the two can differ unless the
     * caller updates both.
     */
    private int commentNum;
    private boolean isLiked;
    private int yLocation;
    private String follow_state;
    private String vague_url;
    private int createTime;
    private int reply_price;


    public boolean isLiked() {
        return isLiked;
    }

    /**
     * Writes the boolean isLiked, not the String liked. Java picks this overload or
     * setLiked(String) by the argument's static type, so setLiked(null) can only match the String
     * version.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    /**
     * Lowercase-y twin of getYLocation and setYLocation further down; all four touch the single
     * yLocation field.
     */
    public int getyLocation() {
        return yLocation;
    }

    public void setyLocation(int yLocation) {
        this.yLocation = yLocation;
    }

    public String getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(String follow_state) {
        this.follow_state = follow_state;
    }

    public String getVague_url() {
        return vague_url;
    }

    public void setVague_url(String vague_url) {
        this.vague_url = vague_url;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getReply_price() {
        return reply_price;
    }

    public void setReply_price(int reply_price) {
        this.reply_price = reply_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getReply_cost() {
        return reply_cost;
    }

    public void setReply_cost(int reply_cost) {
        this.reply_cost = reply_cost;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getVodStatus() {
        return vodStatus;
    }

    public void setVodStatus(int vodStatus) {
        this.vodStatus = vodStatus;
    }

    public int getViewed() {
        return viewed;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public int getReply_cost_status() {
        return reply_cost_status;
    }

    public void setReply_cost_status(int reply_cost_status) {
        this.reply_cost_status = reply_cost_status;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public void setIs_reply(int is_reply) {
        this.is_reply = is_reply;
    }

    public List<POlikeList> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<POlikeList> likeList) {
        this.likeList = likeList;
    }

    public List<POComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<POComment> commentList) {
        this.commentList = commentList;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Same field as isLiked(), so both always return the same value.
     */
    public boolean isIsLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    // 当前动态相对屏幕的的Y坐标
    public int getYLocation() {
        return yLocation;
    }

    public void setYLocation(int yLocation) {
        this.yLocation = yLocation;
    }

    /**
     * Code creating a PODynamic must supply both ids. uid and workId are not declared in this
     * class and are written as fields inherited from the superclass.
     */
    public PODynamic(String uid, String workId) {
        this.uid = uid;
        this.workId = workId;
    }

    /**
     * One liker's nickName, uid and profileImg. Being a static nested class, it keeps no reference
     * to an enclosing PODynamic.
     */
    public static class POlikeList implements Serializable
    {
        private String nickName;
        private String uid;
        private String profileImg;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getProfileImg() {
            return profileImg;
        }

        public void setProfileImg(String profileImg) {
            this.profileImg = profileImg;
        }
    }
}
