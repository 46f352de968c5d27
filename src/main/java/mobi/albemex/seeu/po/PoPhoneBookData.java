/*
 * Holds the server's record for one phone number and is attached to a POLocalPhoneBook row through
 * setmMore. Only follow_state has a setter, so the follow state can be updated in place.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A phone-book contact the server knows: the user behind the number.
 */
public class PoPhoneBookData implements Serializable {

    private String phone;
    private String user_id;
    private String nickname;
    private String profileImg;
    /**
     * There are two image fields, profileImg and avatar_url; this class does not say which one
     * wins when both are set.
     */
    private String avatar_url;
    private int gender;
    private String popularNo;
    private int follow_state;

    public String getPhone() {
        return phone;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getGender() {
        return gender;
    }

    public String getPopularNo() {
        return popularNo;
    }

    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }
}
