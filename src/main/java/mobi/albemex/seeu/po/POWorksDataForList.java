/*
 * Holds one work as shown in a list: media URLs, price, type, owner and review fields. Several
 * getters take the current member into account: getStatus() reports 2 for the member's own work,
 * and isMyCharge() tests ownership and price together. Identity is the pair workId and url, used
 * by both equals() and hashCode(). A copy constructor gives a second object, while getPOwork()
 * returns the same one.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import tv.privonex.base.po.POMember;
import tv.privonex.base.po.POTopic;

public class POWorksDataForList implements Serializable {
    public int status;
    public String title;

    public POMaster master;

    public String diffTime;

    public String distance;

    public int price;

    public int type;
    public String url;
    public String thumbnail;
    public String gif;
    public String uid;

    private int isMy;
    public String workId;

    public String screenshots;

    public String nick_name;
    public String city;
    public List<POTopic> topics;

    private int draftBoxNum;
    public int pushed;

    private int verifyStatus;//作品审核状态，0通过
    public String reason;

    private String color;
    public String vagueUrl;

    public List<POTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<POTopic> topics) {
        this.topics = topics;
    }

    /**
     * Reads the status field directly, not getStatus(), so the owner override does not apply:
     * status 0 with price 5 needs pay, status 0 with price 0 does not, and a non-zero status never
     * does.
     */
    public boolean isNeedPay() {
        return this.status == 0&&this.price>0;
    }
    /**
     * Any verifyStatus other than 0 counts as not verified.
     */
    public boolean isVerifySuccess(){
        return this.verifyStatus==0;
    }
    public int getDraftBoxNum() {
        return draftBoxNum;
    }

    public void setDraftBoxNum(int draftBoxNum) {
        this.draftBoxNum = draftBoxNum;
    }
    public POWorksDataForList(){

    }
    /**
     * Copies only title, master, diffTime, distance, price, type, url, thumbnail, gif,
     * verifyStatus and status; workId, uid, topics, isMy and the rest keep their defaults. master
     * is shared, not duplicated. status comes from getStatus(), so copying the member's own work
     * stores 2 rather than the raw value.
     */
    public POWorksDataForList(POWorksDataForList workList){
        this.title = workList.title;
        this.master = workList.master;
        this.diffTime = workList.diffTime;
        this.distance = workList.distance;
        this.price = workList.price;
        this.type = workList.type;
        this.url = workList.url;
        this.thumbnail = workList.thumbnail;
        this.gif = workList.gif;
        this.verifyStatus = workList.getVerifyStatus();
        this.status=workList.getStatus();
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        POWorksDataForList that = (POWorksDataForList) o;
        // Two works are equal only when both workId and url match; equal() treats two nulls as a
        // match.
        return equal(this.workId, that.workId) && equal(this.url, that.url);
    }

    /**
     * True for the same reference or two nulls, otherwise a.equals(b); a null a with a non-null b
     * gives false.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Arrays.hashCode over the arguments, so hash(workId, url) changes when either field changes,
     * and a null element adds 0.
     */
    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals(), so equal works hash alike; changing workId
        // or url after adding the work to a hash set means it is no longer found there.
        return hash(workId, url);
    }

    public int getIsMy() {
        return isMy;
    }

    public void setIsMy(int isMy) {
        this.isMy = isMy;
    }

    public int getPushed() {
        return pushed;
    }

    /**
     * Only pushed == 1 counts; getPushed() returns the raw number.
     */
    public boolean isPushed() {
        return this.pushed == 1;
    }

    public void setPushed(int pushed) {
        this.pushed = pushed;
    }

    public void setVagueUrl(String vagueUrl) {
        this.vagueUrl = vagueUrl;
    }

    public String getVagueUrl() {
        return vagueUrl;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public boolean isVideo(){
        return this.type==1||this.type==3;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(String diffTime) {
        this.diffTime = diffTime;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public POMaster getMaster() {
        return master;
    }

    public void setMaster(POMaster master) {
        this.master = master;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getStatus() {
        // The current member's own work reports 2 whatever status holds; for others the stored
        // value is returned. Example: status 0 on another user's work gives 0, while on one's own
        // it gives 2.
        if (POMember.isCurrentUser(uid)){
            return 2;
        }else {
            return status;
        }
    }
    public int getStatus(String uid) {
        // Checks the uid passed in rather than the uid field, so the caller decides whose work is
        // tested; it returns 2 only when that uid is non-null and is the current member.
        if (POMember.isCurrentUser(uid)&&uid!=null){
            return 2;
        }else {
            return status;
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns this object itself, not a copy, so changes made through the result show up here.
     */
    public POWorksDataForList getPOwork() {
        return this;
    }

    /**
     * True only for the current member's own work with a price above 0; a free own work, or a paid
     * work of another user, gives false.
     */
    public boolean isMyCharge(){
        return POMember.isCurrentUser(this.uid)&&price>0;
    }
}
