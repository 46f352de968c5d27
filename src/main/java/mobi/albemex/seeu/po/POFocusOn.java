/*
 * Describes one user entry in a follow list and can be handed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move seven fields in one fixed order. The
 * verify-status fields, sinaVerifyInfo, age and isVip are not written, so after a round trip
 * through a Parcel they come back as null or 0. Equality and hash code depend only on user_id, so
 * two entries for the same user match in sets and maps whatever their other fields hold.
 */
package mobi.albemex.seeu.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关注po
 */
public class POFocusOn implements Parcelable {
    private String follow_state;
    private String avatar_url;
    /**
     * is_vip and the later isVip are two separate ints. is_vip is the one that crosses the Parcel,
     * while isVip() reads the other, so setting only is_vip leaves isVip() false.
     */
    private int is_vip;
    private String nickname;
    private int gender;
    private String user_id;
    private String signature;
    private int carVerifyStatus;
    private int videoVerifyStatus;
    private String officialVerifyStatus;
    private String sinaVerifyInfo;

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

    public void setCarVerifyStatus(int carVerifyStatus) {
        this.carVerifyStatus = carVerifyStatus;
    }

    public void setVideoVerifyStatus(int videoVerifyStatus) {
        this.videoVerifyStatus = videoVerifyStatus;
    }

    public int getCarVerifyStatus() {
        return carVerifyStatus;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    /**
     * Declared among the methods; like isVip it is left out of the Parcel, so it reads 0 after
     * createFromParcel.
     */
    private int age;

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsVip() {

        return isVip;
    }

    private int isVip;

    /**
     * True only when isVip is exactly 1; 0, 2 or a negative value all give false.
     */
    public boolean isVip() {
        return isVip == 1;
    }

    public String getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(String follow_state) {
        this.follow_state = follow_state;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public int describeContents() {
        // Zero means no field of this object is written as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read back by position, so this order must match the reads in
        // POFocusOn(Parcel) exactly. A new field has to be added at the same spot in both methods.
        dest.writeString(this.follow_state);
        dest.writeString(this.avatar_url);
        dest.writeInt(this.is_vip);
        dest.writeString(this.nickname);
        dest.writeInt(this.gender);
        dest.writeString(this.user_id);
        dest.writeString(this.signature);
    }

    public POFocusOn() {
    }

    /**
     * Setting user_id alone is enough for equals and hashCode, so such an instance can find or
     * remove the matching user in a collection.
     */
    public POFocusOn(String user_id) {
        this.user_id = user_id;
    }


    protected POFocusOn(Parcel in) {
        this.follow_state = in.readString();
        this.avatar_url = in.readString();
        this.is_vip = in.readInt();
        this.nickname = in.readString();
        this.gender = in.readInt();
        this.user_id = in.readString();
        this.signature = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. newArray only
     * allocates an array whose slots are null.
     */
    public static final Parcelable.Creator<POFocusOn> CREATOR = new Parcelable.Creator<POFocusOn>() {
        @Override
        public POFocusOn createFromParcel(Parcel source) {
            return new POFocusOn(source);
        }

        @Override
        public POFocusOn[] newArray(int size) {
            return new POFocusOn[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        POFocusOn that = (POFocusOn) o;

        // Two null user_ids count as equal, which agrees with hashCode returning 0 for null.
        return user_id != null ? user_id.equals(that.user_id) : that.user_id == null;

    }

    @Override
    public int hashCode() {
        return user_id != null ? user_id.hashCode() : 0;
    }
}
