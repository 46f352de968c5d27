/*
 * Stores what the app knows locally about one user and answers yes/no questions from its int
 * flags. Each flag getter such as isVip or isFocuson compares the stored int with 1, so any other
 * value, including the default 0, reads as false. Identity is the uid alone: equals and hashCode
 * both use only it, so two rows with different ids, names or remarks but the same uid count as one
 * user in a set or map.
 */
package tv.privonex.base.po;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * What the app keeps locally about another user (the greenDAO entity behind POLoginDao): the
 * profile shown in chats and lists plus the local remark. Two logins are equal when their uids are.
 */
public class POLogin implements Serializable {

    /**
     * Boxed, so it may be null; POMember.getPoLogin leaves it null, and it takes no part in equals
     * or hashCode.
     */
    private Long id;
    private String uid;
    private int isVip;
    private int officialVerifyStatus;
    private int videoVerifyStatus;
    private String officialVerifyInfo;
    private String profileImg;
    private String thumbnail;
    private String city;
    private String birthday;
    private String nickName;
    private int age;
    private String constellation;
    private int gender;
    private int carVerifyStatus;
    private int isFocuson;
    /**
     * The local remark; POMember.getPoLogin does not set it, so a login built there carries null.
     */
    private String remark;
    private String carTypeName;
    private String signature;
    private String description;
    private String sinaVerifyInfo;

    public POLogin() {
    }

    /**
     * Takes every field in declaration order; callers pass values by position, so adding or
     * reordering fields means changing every call.
     */
    public POLogin(Long id, String uid, int isVip, int officialVerifyStatus, int videoVerifyStatus,
                   String officialVerifyInfo, String profileImg, String thumbnail, String city,
                   String birthday, String nickName, int age, String constellation, int gender,
                   int carVerifyStatus, int isFocuson, String remark, String carTypeName,
                   String signature, String description, String sinaVerifyInfo) {
        this.id = id;
        this.uid = uid;
        this.isVip = isVip;
        this.officialVerifyStatus = officialVerifyStatus;
        this.videoVerifyStatus = videoVerifyStatus;
        this.officialVerifyInfo = officialVerifyInfo;
        this.profileImg = profileImg;
        this.thumbnail = thumbnail;
        this.city = city;
        this.birthday = birthday;
        this.nickName = nickName;
        this.age = age;
        this.constellation = constellation;
        this.gender = gender;
        this.carVerifyStatus = carVerifyStatus;
        this.isFocuson = isFocuson;
        this.remark = remark;
        this.carTypeName = carTypeName;
        this.signature = signature;
        this.description = description;
        this.sinaVerifyInfo = sinaVerifyInfo;
    }

    /**
     * Example: isVip 1 gives true; 0 or 2 give false.
     */
    public boolean isVip() {
        return isVip == 1;
    }

    /**
     * gender 1 reads as man; 0 (unset) and any other value read as not man.
     */
    public boolean isMan() {
        return gender == 1;
    }

    /**
     * Verified means sinaVerifyInfo is neither null nor empty; the verify status ints play no
     * part.
     */
    public boolean isAuth() {
        return !TextUtils.isEmpty(sinaVerifyInfo);
    }

    /**
     * Shares its name with the int field; true only for 1.
     */
    public boolean isFocuson() {
        return isFocuson == 1;
    }

    @Override
    public boolean equals(Object o) {
        // The same object is equal without comparing uids.
        if (this == o) {
            return true;
        }
        // Any non-POLogin, including null, is unequal; a subclass instance can still be equal
        // since instanceof is used.
        if (!(o instanceof POLogin)) {
            return false;
        }
        // TextUtils.equals treats two null uids as equal, so two logins without a uid match each
        // other.
        return TextUtils.equals(uid, ((POLogin) o).uid);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null uid hashes to 0, and equal uids give equal hashes.
        return uid == null ? 0 : uid.hashCode();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Changing uid changes equals and hashCode, so don't change it while the login is in a HashSet
     * or is a HashMap key.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getOfficialVerifyStatus() {
        return officialVerifyStatus;
    }

    public void setOfficialVerifyStatus(int officialVerifyStatus) {
        this.officialVerifyStatus = officialVerifyStatus;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public void setVideoVerifyStatus(int videoVerifyStatus) {
        this.videoVerifyStatus = videoVerifyStatus;
    }

    public String getOfficialVerifyInfo() {
        return officialVerifyInfo;
    }

    public void setOfficialVerifyInfo(String officialVerifyInfo) {
        this.officialVerifyInfo = officialVerifyInfo;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getCarVerifyStatus() {
        return carVerifyStatus;
    }

    public void setCarVerifyStatus(int carVerifyStatus) {
        this.carVerifyStatus = carVerifyStatus;
    }

    public int getIsFocuson() {
        return isFocuson;
    }

    /**
     * Store 1 for followed; isFocuson() reads any other value as not followed.
     */
    public void setIsFocuson(int isFocuson) {
        this.isFocuson = isFocuson;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSinaVerifyInfo() {
        return sinaVerifyInfo;
    }

    public void setSinaVerifyInfo(String sinaVerifyInfo) {
        this.sinaVerifyInfo = sinaVerifyInfo;
    }
}
