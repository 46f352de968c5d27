/*
 * A list-item record that adds per-work display state on top of the fields inherited from
 * POWorksDataForList: view, like and point counts, like and follow flags, coordinates, reply
 * pricing, and a creation timestamp. Every member is a plain accessor, and no method links one
 * field to another. The three constructors differ in what they fill. The copying one hands the
 * source to the parent and stamps createTime with the current time. The field-by-field one assigns
 * inherited fields directly and leaves createTime at 0.
 */
package mobi.albemex.seeu.po;

public class POWorksList extends POWorksDataForList {
    private long createTime;
    private String follow_state;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public boolean isGame() {
        return isGame;
    }

    /**
     * Writes the isGame field that isGame() reads back.
     */
    public void setGame(boolean game) {
        isGame = game;
    }

    private int points;



    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    private int viewCount;

    public boolean isLiked() {
        return isLiked;
    }

    /**
     * The boolean isLiked and the int liked field are stored separately, so setting one leaves the
     * other unchanged.
     */
    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public boolean isfollow() {
        return isfollow;
    }

    /**
     * The isfollow flag and the follow_state string are independent fields, and neither setter
     * updates the other.
     */
    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }

    private  boolean isLiked;
    private boolean isfollow;



    /**
     * Leaves every field of this class at its default: 0, false or null.
     */
    public POWorksList() {
    }

    /**
     * The parent constructor receives data first, and only then is createTime set from
     * System.currentTimeMillis(). This is the only constructor that gives createTime a nonzero
     * value without a later setCreateTime call.
     */
    public POWorksList(POWorksDataForList data) {
        super(data);
        this.createTime = System.currentTimeMillis();
    }
    public String getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(String follow_state) {
        this.follow_state = follow_state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    private boolean isGame;
    private int reply_price;
    private int reply_cost_status;

    public int getReply_price() {
        return reply_price;
    }

    public void setReply_price(int reply_price) {
        this.reply_price = reply_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    private String id;
    private String parentId;
    /**
     * The reply_cost, reply_price and reply_cost_status fields are separate ints with no shown
     * relation between them.
     */
    private int reply_cost;
    private int yLocation;
    private double longitude;
    private String carTypeName;
    private String carTypeUrl;
    private String carBrandUrl;
    private int liked;
    private int viewed;
    private String toUid;
    private int is_reply;
    private double latitude;

    public int getReply_cost() {
        return reply_cost;
    }

    public void setReply_cost(int reply_cost) {
        this.reply_cost = reply_cost;
    }

    /**
     * The accessor is named with a capital Y for the yLocation field.
     */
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

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String CarTypeName) {
        this.carTypeName = CarTypeName;
    }

    public String getCarTypeUrl() {
        return carTypeUrl;
    }

    public void setCarTypeUrl(String CarTypeUrl) {
        this.carTypeUrl = CarTypeUrl;
    }

    public String getCarBrandUrl() {
        return carBrandUrl;
    }

    public void setCarBrandUrl(String CarBrandUrl) {
        this.carBrandUrl = CarBrandUrl;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getViewed() {
        return viewed;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public int getReply_cost_status() {
        return reply_cost_status;
    }

    public void setReply_cost_status(int reply_cost_status) {
        this.reply_cost_status = reply_cost_status;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public void setIs_reply(int is_reply) {
        this.is_reply = is_reply;
    }

    /**
     * The parent's no-argument constructor runs implicitly before the inherited fields are
     * assigned here. The fields of this class, createTime included, stay at their defaults.
     */
    public POWorksList(String title, POMaster master, String diffTime, String distance, int price,
        int type, String url, String thumbnail, String gif, int status) {
        this.title = title;
        this.master = master;
        this.diffTime = diffTime;
        this.distance = distance;
        this.price = price;
        this.type = type;
        this.url = url;
        this.thumbnail = thumbnail;
        this.gif = gif;
        this.status = status;
    }
}
