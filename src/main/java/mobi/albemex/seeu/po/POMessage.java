/*
 * Describes one message or feed post as a serializable record. It holds the media (type, url,
 * cover, screenshots), pricing and unlock state, the author as an embedded POMaster, coordinates,
 * and social counters such as likes, comments and defenders. Most members are plain accessors, and
 * each is* method turns an integer code into a boolean that is true for specific values only. Some
 * storage is shared or split in ways that are easy to miss: getYLocation and getyLocation read the
 * same field, while setLiked is overloaded so that its int and boolean versions write different
 * fields. No method derives one field from another, so whoever fills the object must keep counts
 * and lists consistent.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

import tv.privonex.base.po.POTopic;

public class POMessage implements Serializable {

    private int verifyStatus;
    private int isBlack;
    private String reason;
    private int limits;

    public List<POTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<POTopic> topics) {
        this.topics = topics;
    }

    private List<POTopic> topics;

    /**
     * Payment is needed only when status is still 0 and the price is positive. For example, status
     * 0 with price 5 gives true, status 0 with price 0 gives false, and any non-zero status gives
     * false whatever the price.
     */
    public boolean isNeedPay() {
        return this.status == 0 && price > 0;
    }

    /**
     * Only the code 1 returns true; getIsBlack exposes the raw value.
     */
    public boolean isBlack() {
        return isBlack == 1;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getLimits() {
        return limits;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    /**
     * verifyStatus 3 is the only code reported as deleted.
     */
    public boolean isDeletedWorks() {
        return this.verifyStatus == 3;
    }

    /**
     * Fields default to 0, so a message whose verifyStatus was never set reads as verified.
     */
    public boolean isVerifySuccess() {
        return this.verifyStatus == 0;
    }


    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    private String thumbnail;

    /**
     * Only follow_state 1 counts as followed.
     */
    public boolean isFollowed() {
        return follow_state == 1;
    }

	/**
	 * 推送过来的动态id
	 */
	private String feedId;

	private int unread;
	private int follow_state;
	private String uid;
	private int status;

    private String diffTime;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDiffTime() {
        return diffTime;
    }

    public int getShareRewardTimes() {
        return shareRewardTimes;
    }

    public void setShareRewardTimes(int shareRewardTimes) {
        this.shareRewardTimes = shareRewardTimes;
    }

    private int shareRewardTimes;

	public void setDiffTime(String diffTime) {
		this.diffTime = diffTime;
	}

	public int getViewed() {
		return viewed;
	}

	public void setViewed(int mViewed) {
		viewed = mViewed;
	}

	/**
	 * 用于新消息小红点是否要显示
	 */
	private int viewed;
	private String toUid;

	/**
	 * [魅力点] 回复一次多少魅力点
	 */
	private int reply_price;
	/**
	 * 0=语音，1=视频，2=图片 3=动图
	 */
	private int type;

	public String getToUid() {
		return toUid;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public int getReply_price() {
		return reply_price;
	}

	public void setReply_price(int reply_price) {
		this.reply_price = reply_price;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Codes 1 and 3 both return true, so types 1 and 3 take the same video path, while 0 and 2 do
	 * not.
	 */
	public boolean isVideo(){
		return type == 1 || type == 3;
	}

    private String url;

    public String getUrl() {
		return url;
	}

    public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The author profile is held by reference: setMaster stores the caller's object, so later
	 * edits to it show through getMaster.
	 */
	private POMaster master;

    private String city;

    public POMaster getMaster() {
        return master;
    }

    public void setMaster(POMaster master) {
        this.master = master;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    private String workId;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String parentId; // 回复时会有该字段

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 投稿时的价格 第一次解锁的时候消耗的钻石
     */
    private int price;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    private String screenshots;

    public String getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }
    /**
     * 需要解锁消耗魅力点
     */
    private int reply_cost;

    public int getReply_cost() {
        return reply_cost;
    }

    public void setReply_cost(int reply_cost) {
        this.reply_cost = reply_cost;
    }

    /**
     * Two accessor pairs use this one field, getYLocation/setYLocation and
     * getyLocation/setyLocation, so either spelling reads and writes the same value.
     */
    private int yLocation;// 用于动态，红点显示位置

    //经纬度坐标
    private double longitude;
    private double latitude;

    public int getYLocation() {
        return yLocation;
    }

    public void setYLocation(int yLocation) {
        this.yLocation = yLocation;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

	private int is_reply;

	/**
	 * 回复私信状态
	 */
	private int reply_cost_status;

	public String getVague_url() {
		return vague_url;
	}

	public void setVague_url(String vague_url) {
		this.vague_url = vague_url;
	}

	private String vague_url;

	public int getIs_reply() {
		return is_reply;
	}

	/**
	 * True only when is_reply is exactly 1.
	 */
	public boolean isReply() {
		return is_reply == 1;
	}

	public int getReply_cost_status() {
		return reply_cost_status;
	}

	public void setReply_cost_status(int reply_cost_status) {
		this.reply_cost_status = reply_cost_status;
	}

	public void setIs_reply(int is_reply) {
		this.is_reply = is_reply;
	}

	public int getyLocation() {
		return yLocation;
	}

	public void setyLocation(int yLocation) {
		this.yLocation = yLocation;
	}

	private String distance;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Boolean like flag, kept apart from the int liked. getIsLiked and isLiked both read it, and
	 * setIsLiked and setLiked(boolean) both write it.
	 */
	private boolean isLiked;

	public boolean getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public int getLiked() {
		return liked;
	}

	/**
	 * This int overload writes liked, not isLiked; passing a boolean picks the other overload and
	 * changes the other field.
	 */
	public void setLiked(int mLiked) {
		liked = mLiked;
	}

	private int liked;

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * 创建时间
	 **/
	private long createTime;

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getDefenderCount() {
		return defenderCount;
	}

	public void setDefenderCount(int defenderCount) {
		this.defenderCount = defenderCount;
	}

	public List<POMaster> getDefenderList() {
		return defenderList;
	}

	public void setDefenderList(List<POMaster> defenderList) {
		this.defenderList = defenderList;
	}

	public List<POComment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<POComment> commentList) {
		this.commentList = commentList;
	}

	/**
	 * 评论数
	 **/
	private int commentNum;
	/**
	 * Kept apart from defenderList and never computed from it. For example, a count of 20 can sit
	 * beside a list of 3 entries unless the caller sets them to match.
	 */
	private int defenderCount;
	/**
	 * 头像列表
	 **/
	private List<POMaster> defenderList;
	/**
	 * 评论列表
	 **/
	private List<POComment> commentList;

	public int getPushed() {
		return pushed;
	}

	public boolean isLiked() {
		return isLiked;
	}

	public void setLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public void setPushed(int pushed) {
		this.pushed = pushed;
	}

	/**
	 * True only when pushed is 1; getPushed returns the raw code.
	 */
	public boolean isPushed() {
		return pushed == 1;
	}

	private int pushed; // 1=已推送
}
