/*
 * A serializable comment record made of private fields with plain getters and setters. Several int
 * fields are flags: each has a boolean companion that is true only when the value is exactly 1, so
 * the default 0 or any other number reads as false. A second constructor builds a comment from a
 * POReward. Two helpers shorten long nicknames for display.
 */
package mobi.albemex.seeu.po;

import android.text.TextUtils;

import java.io.Serializable;

public class POComment implements Serializable {
    private String id;
    private String nickName;
    private String profileImg;
    private String time;
    private String content;
    private String uid;

    /**
     * Each int flag here and below is tested against 1 by its boolean accessor. Values such as 2
     * or -1 count as false, just like 0.
     */
    private int isLiked;
    private int isVip;
    private int isReply;
    private int likeCount;
    private String replyNickName;
    private String replyProfileImg;
    private String replyUserId;
    private String address;
    private int isSuper;
    private int replyIsVip;
    private String officialVerifyInfo;
    private int officialVerifyStatus;
    private String sinaVerifyInfo;
    private int replyOfficialVerifyStatus;
    private String replySinaVerifyInfo;
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public boolean isLiked() {
        return isLiked == 1;
    }

    public boolean isReplyVip() {
        return replyIsVip == 1;
    }

    public int getReplyIsVip() {
        return replyIsVip;
    }

    public void setReplyIsVip(int replyIsVip) {
        this.replyIsVip = replyIsVip;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public boolean isVip() {
        return isVip == 1;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isSuper() {
        return isSuper == 1;
    }

    public int getIsSuper() {
        return isSuper;
    }

    public void setIsSuper(int isSuper) {
        this.isSuper = isSuper;
    }

    public POComment() {
    }

    /**
     * Copies id, content, nickname, image and user id from the reward, and sets time to a fixed
     * text. Every other field keeps its default, null or 0, so isLiked, isVip and isSuper all
     * return false. A null reward throws NullPointerException on the first call.
     */
    public POComment(POReward reward) {
        this.id = reward.getComment_id();
        this.content = reward.getComment();
        this.nickName = reward.getNickname();
        this.profileImg = reward.getProfileImg();
        this.time = "在线";
        this.uid = reward.getUser_id();
    }

    public String getOfficialVerifyInfo() {
        return officialVerifyInfo;
    }

    public void setOfficialVerifyInfo(String officialVerifyInfo) {
        this.officialVerifyInfo = officialVerifyInfo;
    }

    public String getSinaVerifyInfo() {
        return sinaVerifyInfo;
    }

    public void setSinaVerifyInfo(String sinaVerifyInfo) {
        this.sinaVerifyInfo = sinaVerifyInfo;
    }

    public int getOfficialVerifyStatus() {
        return officialVerifyStatus;
    }

    /**
     * Depends only on sinaVerifyInfo, not on officialVerifyStatus. A null or empty string gives
     * false, any other string true.
     */
    public boolean isAuth() {
        return !TextUtils.isEmpty(this.sinaVerifyInfo);
    }

    public void setOfficialVerifyStatus(int officialVerifyStatus) {
        this.officialVerifyStatus = officialVerifyStatus;
    }

    public int getReplyOfficialVerifyStatus() {
        return replyOfficialVerifyStatus;
    }

    public void setReplyOfficialVerifyStatus(int replyOfficialVerifyStatus) {
        this.replyOfficialVerifyStatus = replyOfficialVerifyStatus;
    }

    public String getReplySinaVerifyInfo() {
        return replySinaVerifyInfo;
    }

    public void setReplySinaVerifyInfo(String replySinaVerifyInfo) {
        this.replySinaVerifyInfo = replySinaVerifyInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsReply() {
        return isReply;
    }

    public boolean isReplyComment() {
        return isReply == 1;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public String getReplyProfileImg() {
        return replyProfileImg;
    }

    public void setReplyProfileImg(String replyProfileImg) {
        this.replyProfileImg = replyProfileImg;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShortNickName() {
        // Names longer than 8 chars are cut to their first 8 plus "...". A 10-char name becomes 11
        // chars, while an 8-char name is returned unchanged. A null nickname throws
        // NullPointerException.
        return getNickName().length() > 8 ? String.format("%s...", getNickName().substring(0, 8)) : getNickName();
    }

    public String getShortReplyNickName() {
        // Same 8-char rule for the reply nickname. It throws when replyNickName is null, which is
        // the default for a comment built from a reward.
        return getReplyNickName().length() > 8 ? String.format("%s...", getReplyNickName().substring(0, 8)) : getReplyNickName();
    }
}
