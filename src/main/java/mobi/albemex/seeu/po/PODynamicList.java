/*
 * Plain data holder for one follow-feed row, with no logic beyond accessors. Because it is
 * Serializable, every object it holds, including the POTopic, PODynamic and POWorksList entries,
 * must itself be serializable, or writing the row to a stream or Bundle fails.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

import tv.privonex.base.po.POTopic;

/**
 * A row of the follow feed: a work (poWorksList), a group of moments (feedList) or an
 * official post (title/text/url); type says which.
 */
public class PODynamicList implements Serializable {

    private int id;
    private int type;
    private long time;
    private String createTime;
    private String title;
    private String text;
    private String image;
    private String url;
    private String redirectId;
    private String liked;
    /**
     * This boolean like state is separate from the String liked below. setIsLike and setLiked each
     * change only their own field, so a caller that changes one must update the other itself if
     * both are read.
     */
    private boolean isLike;
    private List<POTopic> topics;
    private List<PODynamic> feedList;
    /**
     * Nothing here ties this count to feedList.size(), so read it as a value of its own.
     */
    private int feedListCount;
    private POWorksList poWorksList;

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public List<POTopic> getTopics() {
        return topics;
    }

    public List<PODynamic> getFeedList() {
        return feedList;
    }

    public int getFeedListCount() {
        return feedListCount;
    }

    public POWorksList getPoWorksList() {
        return poWorksList;
    }

    public void setPoWorksList(POWorksList poWorksList) {
        this.poWorksList = poWorksList;
    }
}
