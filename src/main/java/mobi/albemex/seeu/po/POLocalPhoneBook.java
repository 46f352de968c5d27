package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A contact from the phone's address book, or a header row (content only); mMore is the
 * server's match for the number.
 */
public class POLocalPhoneBook implements Serializable {

    private String desplayName;
    private String phoneNum;
    /**
     * A header row sets only content, leaving desplayName and phoneNum null, so check content
     * first.
     */
    private String content;
    /**
     * Null until the server's match is stored through setmMore.
     */
    private PoPhoneBookData mMore;

    public PoPhoneBookData getmMore() {
        return mMore;
    }

    public void setmMore(PoPhoneBookData mMore) {
        this.mMore = mMore;
    }

    public String getDesplayName() {
        return desplayName;
    }

    public void setDesplayName(String desplayName) {
        this.desplayName = desplayName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
