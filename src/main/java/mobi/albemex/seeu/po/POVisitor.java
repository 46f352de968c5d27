/*
 * Holds one visitor record: who visited, follow and VIP flags, the related work and a distance
 * text. Raw numbers are read through isVip(), isFollow() and isVideo(). equals() and hashCode()
 * identify a visitor by uid alone, so records with the same uid collapse into one in sets.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

/***
 * 访客
 */
public class POVisitor implements Serializable {

    private String uid;
    private String nickname;
    private String profileImg;
    /**
     * Stored as an int here, unlike the string form in POSearch; isFollow() tests it for exactly
     * 1.
     */
    private int follow_state;
    private String workId;
    private String diffTime;
    private int work_type;
    private String work_title;
    private String distance;
    private int isVip;//VIP
    private String sinaVerifyInfo;//新浪微博认证信息
    private String officialVerifyStatus;

    public String getSinaVerifyInfo() {
        return sinaVerifyInfo;
    }

    public void setSinaVerifyInfo(String sinaVerifyInfo) {
        this.sinaVerifyInfo = sinaVerifyInfo;
    }

    public String getOfficialVerifyStatus() {
        return officialVerifyStatus;
    }

    public void setOfficialVerifyStatus(String officialVerifyStatus) {
        this.officialVerifyStatus = officialVerifyStatus;
    }

    /**
     * Only 1 counts as VIP; any other value, 0 or 2 alike, gives false.
     */
    public boolean isVip(){
        return isVip==1;
    }
    public int getIsVip(){
        return isVip;
    }
    public void setIsVip(int isVip){
        this.isVip=isVip;
    }


    public int getWork_type() {
        return work_type;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    public String getWork_title() {
        return work_title;
    }

    /**
     * Only work_type 1 returns true; unlike the works classes, type 3 is not treated as video
     * here.
     */
    public boolean isVideo(){
        return this.work_type==1;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public void setWork_title(String work_title) {
        this.work_title = work_title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }

    /**
     * Only follow_state 1 returns true; 0 or any other number reads as not followed.
     */
    public boolean isFollow(){
        return this.follow_state==1;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(String diffTime) {
        this.diffTime = diffTime;
    }

    /**
     * Equality ignores every field except uid, so two records of one user with different works or
     * times are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        POVisitor visitor = (POVisitor) o;

        return uid.equals(visitor.uid);

    }

    /**
     * Uses only uid, to stay consistent with equals().
     */
    @Override
    public int hashCode() {
        return uid.hashCode();
    }
}
