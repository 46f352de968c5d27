/*
 * Carries a messaging summary as a serializable holder. It holds pending friend applications with
 * their profiles, the last private and public message texts, several unread counters, and an
 * online-suggestion count with its text. All members are plain accessors, so nothing links the
 * values to each other.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

public class POMessageInfo implements Serializable{

    private int friend_apply_count;
    /**
     * Stored by reference and returned as is, which is null if it was never set;
     * friend_apply_count need not equal its size.
     */
    private List<POMaster> apply_list;

    /**
     * 私聊内容
     */
    private String pri_last_message;
    /**
     * 公聊内容
     */
    private String pub_last_message;

    /**
     * 双方未读数
     */
    private int pri_unread;

    /**
     * Stands on its own. For example, pri_unread 2 and pub_unread 3 don't make this 5 unless the
     * sender set it that way.
     */
    private int unread ;

    /**
     * 互撩未读数
     */
    private int pub_unread ;

    public int getFriend_apply_count() {
        return friend_apply_count;
    }

    public void setFriend_apply_count(int friend_apply_count) {
        this.friend_apply_count = friend_apply_count;
    }

    public List<POMaster> getApply_list() {
        return apply_list;
    }

    public void setApply_list(List<POMaster> apply_list) {
        this.apply_list = apply_list;
    }

    public String getPri_last_message() {
        return pri_last_message;
    }

    public void setPri_last_message(String pri_last_message) {
        this.pri_last_message = pri_last_message;
    }

    public String getPub_last_message() {
        return pub_last_message;
    }

    public void setPub_last_message(String pub_last_message) {
        this.pub_last_message = pub_last_message;
    }

    public int getPri_unread() {
        return pri_unread;
    }

    public void setPri_unread(int pri_unread) {
        this.pri_unread = pri_unread;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getPub_unread() {
        return pub_unread;
    }

    public void setPub_unread(int pub_unread) {
        this.pub_unread = pub_unread;
    }

    public int getOnlineSuggestCount() {
        return onlineSuggestCount;
    }

    public void setOnlineSuggestCount(int onlineSuggestCount) {
        this.onlineSuggestCount = onlineSuggestCount;
    }

    public String getOnlineSuggestInfo() {
        return onlineSuggestInfo;
    }

    public void setOnlineSuggestInfo(String onlineSuggestInfo) {
        this.onlineSuggestInfo = onlineSuggestInfo;
    }

    private int onlineSuggestCount;
    private String onlineSuggestInfo;
}
