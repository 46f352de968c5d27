/*
 * Plain data for one reward row. Only user_id and follow_state have setters, so a caller can
 * update the follow state in place after following or unfollowing the giver.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A reward (tip) given to a work, with the giver and their comment; follow_state "1" when followed.
 */
public class POReward implements Serializable {

    private String user_id;
    private String nickname;
    private String profileImg;
    private String comment_id;
    private String comment;
    /**
     * This is a String, so compare it with "1" using equals, not ==.
     */
    private String follow_state;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment() {
        return comment;
    }

    public String getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(String follow_state) {
        this.follow_state = follow_state;
    }
}
