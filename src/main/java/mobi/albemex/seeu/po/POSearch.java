/*
 * Holds one user entry from a search result: profile text, counters, verification and car fields,
 * a photo list and two tag lists, each reached through plain getters and setters. A few members
 * interpret raw values: isVip() and isFollow() turn a numeric or string flag into a boolean.
 * equals() and hashCode() identify an entry by uid alone, so lists or sets of results treat two
 * objects with the same uid as one user. The only constructor takes the uid, and the nested
 * TagsListBean groups two lists of id and name pairs.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

import tv.privonex.base.po.POPhotos;

public class POSearch implements Serializable {
    private String uid;
    private String avatar; //头像
    private String nick_name; //名称
    private String intro; //简介
    private String pid;
    private String city;
    /**
     * Kept as a string; isFollow() reports true only when it is exactly "1", so null, "0" or any
     * other text all count as not followed.
     */
    private String follow_state;
    private String workId;
    private int gender; //性别
    /**
     * Raw number behind isVip(): only the value 1 counts as VIP, so 0, 2 or -1 all read as false.
     */
    private int isVip; //VIP
    private int age; //年龄
    private int fans; //粉丝
    private int follow; //关注
    private int fan_level; //等级
    private String constellation;
    private int videoVerifyStatus;
    private int carVerifyStatus;
    private int carBrand;
    private List<POPhotos> photos;
    /**
     * Stays null until setTagsList() is called, so code that reads getTagsList().getMe() needs a
     * null check first.
     */
    private TagsListBean tagsList;
    private String carTypeName;
    private String carTypeUrl;
    private String sinaVerifyInfo;//新浪微博认证信息
    private String officialVerifyStatus;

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


    /**
     * Only constructor, so each instance starts with a uid and there is no no-argument
     * constructor; setUid() can still replace it later, which also changes equality and hash.
     */
    public POSearch(String uid) {
        this.uid = uid;
    }


    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setCarTypeUrl(String carTypeUrl) {
        this.carTypeUrl = carTypeUrl;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getCarTypeUrl() {
        return carTypeUrl;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setCarBrand(int carBrand) {
        this.carBrand = carBrand;
    }

    public void setPhotos(List<POPhotos> photos) {
        this.photos = photos;
    }

    public int getCarBrand() {
        return carBrand;
    }

    public List<POPhotos> getPhotos() {
        return photos;
    }

    public int getCarVerifyStatus() {
        return carVerifyStatus;
    }

    public void setCarVerifyStatus(int carVerifyStatus) {
        this.carVerifyStatus = carVerifyStatus;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsVip() {
        return isVip;
    }

    /**
     * Interprets the raw value: isVip 1 gives true, while isVip 0 or 2 gives false; getIsVip()
     * still returns the raw number.
     */
    public boolean isVip() {
        return isVip == 1;
    }

    public void setVideoVerifyStatus(int videoVerifyStatus) {
        this.videoVerifyStatus = videoVerifyStatus;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFans() {
        return fans;
    }

    public int getFollow() {
        return follow;
    }

    public String getFollow_state() {
        return follow_state;
    }

    /**
     * The literal comes first, so a null follow_state returns false instead of throwing.
     */
    public boolean isFollow(){
        return "1".equals(follow_state);
    }

    public void setFollow_state(String follow_state) {
        this.follow_state = follow_state;
    }


    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Changing uid on an object already stored in a hash-based set or map changes its hashCode, so
     * it would no longer be found under its old slot.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }


    public TagsListBean getTagsList() {
        return tagsList;
    }

    public void setTagsList(TagsListBean tagsList) {
        this.tagsList = tagsList;
    }

    public int getFan_level() {
        return fan_level;
    }

    public void setFan_level(int fan_level) {
        this.fan_level = fan_level;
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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    /**
     * Two entries are equal when their uids match, with two null uids also equal; every other
     * field, such as nick_name or fans, is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        POSearch search = (POSearch) o;
        return uid != null ? uid.equals(search.uid) : search.uid == null;
    }

    /**
     * Matches equals(): built from uid only and 0 when uid is null, so equal entries always share
     * a hash.
     */
    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    /**
     * Holds two separate lists, me and like, of id and name pairs; MeBean and LikeBean have the
     * same fields but are distinct classes, so one list cannot hold the other's elements.
     */
    public static class TagsListBean implements Serializable {

        private List<MeBean> me;
        private List<LikeBean> like;

        public List<MeBean> getMe() {
            return me;
        }

        public void setMe(List<MeBean> me) {
            this.me = me;
        }

        public List<LikeBean> getLike() {
            return like;
        }

        public void setLike(List<LikeBean> like) {
            this.like = like;
        }

        public static class MeBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class LikeBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
