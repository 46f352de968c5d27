/*
 * Holds one friend's profile: avatar and image strings, city, signature, age, gender, car and
 * verification details, and list fields such as firstLetter, isFirst and registNum. Fields are
 * package-private, so classes in this package can reach them without the accessors. Identity rests
 * on the numeric user_id alone: equals compares it and hashCode folds its two 32-bit halves.
 * isAuth and isVip derive booleans from sinaVerifyInfo and isVip.
 */
package mobi.albemex.seeu.po;

import android.text.TextUtils;

public class POFriend {
    /**
     * An int here, whereas POFocusOn keeps follow_state as a String.
     */
    int follow_state;
    int gender;

    String avatar_url;
    String city;
    String signature;
    public String getProfileImg() { return profileImg; }
    public void setProfileImg(String profileImg) { this.profileImg = profileImg; }
    public String getHumbnail() { return humbnail; }
    public void setHumbnail(String humbnail) { this.humbnail = humbnail; }
    String humbnail;
    String profileImg;

    /**
     * A primitive long, so an unset id reads 0 and two friends with unset ids compare equal.
     */
    long user_id;
    int age;

    String nickname;


    int isVip;
    int carVerifyStatus;
    String carBrand;
    String firstLetter;
    String carBrandUrl;
    int videoVerifyStatus;
    String carTypeName;

    public String getCarTypeUrl() {
        return carTypeUrl;
    }

    public void setCarTypeUrl(String carTypeUrl) {
        this.carTypeUrl = carTypeUrl;
    }

    String carTypeUrl;
    String popularNo;

    /**
     * An int here, unlike the String officialVerifyStatus in POFocusOn.
     */
    private int officialVerifyStatus;
    private String sinaVerifyInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    String content;
    int registNum;
    boolean isFirst;

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public int getRegistNum() {
        return registNum;
    }

    public void setRegistNum(int registNum) {
        this.registNum = registNum;
    }

    public String getPopularNo() {
        return popularNo;
    }

    public void setPopularNo(String popularNo) {
        this.popularNo = popularNo;
    }

    public int getOfficialVerifyStatus() {
        return officialVerifyStatus;
    }

    public void setOfficialVerifyStatus(int officialVerifyStatus) {
        this.officialVerifyStatus = officialVerifyStatus;
    }

    public String getSinaVerifyInfo() {
        return sinaVerifyInfo;
    }

    public void setSinaVerifyInfo(String sinaVerifyInfo) {
        this.sinaVerifyInfo = sinaVerifyInfo;
    }



    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }

    public String getCarBrandUrl() {
        return carBrandUrl;
    }

    public void setCarBrandUrl(String carBrandUrl) {
        this.carBrandUrl = carBrandUrl;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getIsVip() {

        return isVip;
    }
    /**
     * True only for exactly 1; any other value, including the default 0, gives false.
     */
    public boolean isVip(){
        return isVip==1;
    }
    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public void setVideoVerifyStatus(int videoVerifyStatus) {
        this.videoVerifyStatus = videoVerifyStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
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

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }


    public String getSignature() { return signature; }

    public void setSignature(String signature) { this.signature = signature; }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so either gives false; any other
     * text gives true.
     */
    public boolean isAuth() { return !TextUtils.isEmpty(sinaVerifyInfo); }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        POFriend POFollowing = (POFriend) o;

        // Compares ids only, so objects whose other fields differ still match. The getClass()
        // check above means a subclass instance never equals a plain POFriend.
        return user_id == POFollowing.user_id;

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32. For example, user_id 5 hashes to 5, while
        // user_id 4294967297 (2^32+1) gives 4294967297 ^ 1 = 4294967296, whose low 32 bits are 0,
        // so its hash is 0.
        return (int) (user_id ^ (user_id >>> 32));
    }
}
