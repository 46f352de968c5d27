/*
 * Carries a user's profile and keeps the signed-in user's copy as one shared object. getInstance
 * builds that object lazily from the JSON in PreferenceStore and rebuilds it whenever
 * PreferenceStore.getInstance returns a different store than the one it was read from. The static
 * login, fix, update and binding methods each change that object and then save writes the whole of
 * it back as JSON. Instance methods such as fixFocus change whatever member they are called on and
 * save only when it is the signed-in one. Profiles are also converted to and from POLogin for the
 * local cache.
 */
package tv.privonex.base.po;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * A user's profile, and (through getInstance) the signed-in user. The signed-in member is kept as
 * JSON in PreferenceStore under "POMember", so it survives restarts; the static login, fix and
 * update methods change it and store it again.
 */
public class POMember implements Serializable {

    private static final String STORE_KEY = "POMember";

    /**
     * The signed-in member; the static methods read and replace it under the class lock, and
     * getInstance hands it out.
     */
    private static POMember instance;
    /**
     * The store the instance was read from; a new store (the app started again) is read anew.
     */
    private static PreferenceStore loadedFrom;

    private String uid;
    private String nickName;
    private String profileImg;
    private String thumbnail;
    private String description;
    private String signature;
    private int gender;
    private int age;
    private String birthday;
    private String city;
    private String constellation;
    private int isVip;
    private int isVipHide;
    private String vipEndTime;
    private int diamond;
    private int gold;
    private List<String> thirdBinds;
    private String phoneNumber;
    private int officialVerifyStatus;
    private String officialVerifyInfo;
    private int videoVerifyStatus;
    private int carVerifyStatus;
    private String carTypeName;
    private String sinaVerifyInfo;
    private int isNew;
    private List<POPhotos> photos;
    private List<Leaber> me_tags;
    private List<Leaber> like_tags;
    private String lastLoginType;
    private int fans;
    private int follow;
    private int gamePoints;
    private long lastActiveTime;
    private int points;
    private String popularNo;
    private int profileImgChanged;
    private int shareRewardTimes;
    private int unlockChatAmount;
    private int visitCount;
    private int workCount;
    private int isBlack;
    private boolean isFollowed;
    private boolean unlock;
    private POMember inviteUser;
    private int shared;
    private int gameShared;
    private int sharePoints;
    private int gameShareTimes;
    private String taskSlogan;
    private int localSupport;
    private int showExtractRmb;

    /**
     * Used for an empty member and by Gson; all fields start null, 0 or false, so a null uid means
     * not signed in.
     */
    public POMember() {
    }

    /**
     * A member carrying what a cached login knows about a user.
     */
    public POMember(POLogin login) {
        // Copies only the fields shared with getPoLogin, except the follow flag; remark, city,
        // birthday and the rest stay unset. login must not be null.
        this.uid = login.getUid();
        this.nickName = login.getNickName();
        this.profileImg = login.getProfileImg();
        this.thumbnail = login.getThumbnail();
        this.description = login.getDescription();
        this.gender = login.getGender();
        this.isVip = login.getIsVip();
        this.videoVerifyStatus = login.getVideoVerifyStatus();
        this.carVerifyStatus = login.getCarVerifyStatus();
        this.sinaVerifyInfo = login.getSinaVerifyInfo();
    }

    /**
     * Each constant's type string is what login stores in lastLoginType.
     */
    public enum LoginType {
        phone("phone"), weixin("weixin");

        public final String type;

        LoginType(String type) {
            this.type = type;
        }
    }

    /**
     * A profile tag; catalog says which group it belongs to.
     */
    public static class Leaber implements Serializable {
        private int id;
        private String name;
        private int catalog;

        public String getName() {
            return name;
        }

        public int getCatalog() {
            return catalog;
        }
    }

    // ---- the signed-in member ----

    public static synchronized POMember getInstance() {
        PreferenceStore store = PreferenceStore.getInstance();
        // Reload when nothing is held yet, or when a non-null store differs from the one last read
        // or written; a null store keeps the held member. Example: the first call with store S
        // reads S; later calls with S skip this; a call that gets a new store T reads T and drops
        // the old object, with any change not yet saved.
        if (instance == null || (store != null && store != loadedFrom)) {
            loadedFrom = store;
            // Cleared first so a failed read below ends in a fresh empty member, not the one from
            // the previous store.
            instance = null;
            // A null store yields no JSON, so the member starts empty.
            String json = store == null ? null : store.getString(STORE_KEY, null);
            if (json != null) {
                try {
                    instance = new Gson().fromJson(json, POMember.class);
                } catch (RuntimeException e) {
                    instance = null;
                }
            }
            // Covers no store, no key and unreadable JSON alike, so getInstance never returns
            // null.
            if (instance == null) {
                instance = new POMember();
            }
        }
        return instance;
    }

    /**
     * Writes the whole signed-in member as JSON; with no store nothing is written and changes live
     * only in memory until the next reload.
     */
    private static synchronized void save() {
        PreferenceStore store = PreferenceStore.getInstance();
        if (store != null && instance != null) {
            store.putString(STORE_KEY, new Gson().toJson(instance));
            // Records the store just written, so the next getInstance does not read back what was
            // just saved.
            loadedFrom = store;
        }
    }

    public static boolean isLogin() {
        // Signed in means the held member has a non-empty uid; the empty member getInstance falls
        // back to gives false.
        return !TextUtils.isEmpty(getInstance().uid);
    }

    public static boolean isCurrentUser(String uid) {
        // A null uid is never the current user.
        return uid != null && isLogin() && uid.equals(getInstance().uid);
    }

    /**
     * Makes member the signed-in user.
     */
    public static synchronized void login(POMember member, LoginType type) {
        // A null member is ignored and the current one kept.
        if (member == null) {
            return;
        }
        // With a null type the member's own lastLoginType stays; otherwise the passed object
        // itself is changed before it becomes the instance.
        if (type != null) {
            member.lastLoginType = type.type;
        }
        instance = member;
        save();
    }

    /**
     * Takes a freshly loaded profile of the signed-in user; how they signed in is kept.
     */
    public static synchronized void loginData(POMember data) {
        if (data == null) {
            return;
        }
        POMember current = getInstance();
        // Each of these that is null in data (for uid, empty) is taken from the member held now,
        // so a reload keeps how the user signed in and which platforms are bound.
        if (data.lastLoginType == null) {
            data.lastLoginType = current.lastLoginType;
        }
        if (data.thirdBinds == null) {
            data.thirdBinds = current.thirdBinds;
        }
        if (TextUtils.isEmpty(data.uid)) {
            data.uid = current.uid;
        }
        // data itself becomes the instance; later changes through that object are changes to the
        // signed-in member.
        instance = data;
        save();
    }

    /**
     * Applies the fields set in a partial member (birthday, nickname, ...) to the signed-in one.
     */
    public static synchronized void loginModify(POMember changed) {
        if (changed == null) {
            return;
        }
        POMember m = getInstance();
        // Only non-null strings and lists are applied; a null in changed means leave as is, so
        // these fields cannot be cleared here.
        if (changed.nickName != null) m.nickName = changed.nickName;
        if (changed.profileImg != null) m.profileImg = changed.profileImg;
        if (changed.thumbnail != null) m.thumbnail = changed.thumbnail;
        if (changed.description != null) m.description = changed.description;
        if (changed.signature != null) m.signature = changed.signature;
        if (changed.birthday != null) m.birthday = changed.birthday;
        if (changed.city != null) m.city = changed.city;
        if (changed.constellation != null) m.constellation = changed.constellation;
        // For gender and age 0 means not set; example: changed with gender 2 and age 0 sets gender
        // to 2 and keeps the current age.
        if (changed.gender != 0) m.gender = changed.gender;
        if (changed.age != 0) m.age = changed.age;
        if (changed.photos != null) m.photos = changed.photos;
        if (changed.me_tags != null) m.me_tags = changed.me_tags;
        if (changed.like_tags != null) m.like_tags = changed.like_tags;
        save();
    }

    public static synchronized void loginProfileImg(String profileImg) {
        POMember m = getInstance();
        m.profileImg = profileImg;
        // thumbnail takes the same URL, so views reading either field show the new picture.
        m.thumbnail = profileImg;
        m.profileImgChanged = 1;
        save();
    }

    public static synchronized void fixIsNew(int isNew) {
        getInstance().isNew = isNew;
        save();
    }

    public static synchronized void fixGender(int gender) {
        getInstance().gender = gender;
        save();
    }

    public static synchronized void fixPhotos(List<POPhotos> photos) {
        getInstance().photos = photos;
        save();
    }

    /**
     * Sets all three at once; each value replaces the old one, nothing is added up.
     */
    public static synchronized void fixShared(int shared, int gameShared, int sharePoints) {
        POMember m = getInstance();
        m.shared = shared;
        m.gameShared = gameShared;
        m.sharePoints = sharePoints;
        save();
    }

    public static synchronized void fixSinaVerify(String sinaVerifyInfo) {
        getInstance().sinaVerifyInfo = sinaVerifyInfo;
        save();
    }

    public static synchronized void fixVipHideState(int isVipHide) {
        getInstance().isVipHide = isVipHide;
        save();
    }

    public static synchronized void fixMyLeaber(List<Leaber> tags) {
        getInstance().me_tags = tags;
        save();
    }

    public static synchronized void fixLikeLeaber(List<Leaber> tags) {
        getInstance().like_tags = tags;
        save();
    }

    public static synchronized void bindingThird(String platform) {
        POMember m = getInstance();
        // A stored member may have no list; one is created on the first bind.
        if (m.thirdBinds == null) {
            m.thirdBinds = new ArrayList<>();
        }
        // Binding the same platform twice keeps one entry.
        if (!m.thirdBinds.contains(platform)) {
            m.thirdBinds.add(platform);
        }
        save();
    }

    public static synchronized void unBindingThird(String platform) {
        POMember m = getInstance();
        // Removes the first equal entry; with no list or no match nothing changes, but the member
        // is still saved.
        if (m.thirdBinds != null) {
            m.thirdBinds.remove(platform);
        }
        save();
    }

    public static synchronized void addPhoneNum(String phone) {
        getInstance().phoneNumber = phone;
        save();
    }

    public static synchronized void updateDiamond(int diamond) {
        getInstance().diamond = diamond;
        save();
    }

    public static synchronized void updateGold(int gold) {
        getInstance().gold = gold;
        save();
    }

    /**
     * Counts a follow (add) or an unfollow of n users.
     */
    public synchronized void fixFocus(boolean add, int n) {
        // Clamped at 0: example follow 2, add false, n 5 gives max(0, -3) = 0; add true with n 3
        // gives 5.
        follow = Math.max(0, follow + (add ? n : -n));
        // Only the signed-in member is stored; for any other member the count changes in memory
        // only.
        if (this == instance) {
            save();
        }
    }

    /**
     * Holds this member's lock, then save takes the class lock; as in fixFocus, only the signed-in
     * member is stored.
     */
    public synchronized void fixVideoState(int state) {
        videoVerifyStatus = state;
        if (this == instance) {
            save();
        }
    }

    public synchronized void fixCarState(int state) {
        carVerifyStatus = state;
        if (this == instance) {
            save();
        }
    }

    public synchronized void fixInfoState(int state) {
        officialVerifyStatus = state;
        if (this == instance) {
            save();
        }
    }

    public synchronized void updateUserName(String name) {
        nickName = name;
        if (this == instance) {
            save();
        }
    }

    public synchronized void updateDescription(String text) {
        description = text;
        if (this == instance) {
            save();
        }
    }

    /**
     * What the login cache holds about this member.
     */
    public POLogin getPoLogin() {
        // A new POLogin with a null id and only the shared profile fields; the follow flag becomes
        // isFocuson 1 or 0.
        POLogin login = new POLogin();
        login.setUid(uid);
        login.setNickName(nickName);
        login.setProfileImg(profileImg);
        login.setThumbnail(thumbnail);
        login.setDescription(description);
        login.setGender(gender);
        login.setIsVip(isVip);
        login.setVideoVerifyStatus(videoVerifyStatus);
        login.setCarVerifyStatus(carVerifyStatus);
        login.setSinaVerifyInfo(sinaVerifyInfo);
        // isFollowed true becomes 1, which POLogin.isFocuson reads back as true.
        login.setIsFocuson(isFollowed ? 1 : 0);
        return login;
    }

    // ---- getters and setters ----

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public String getSignature() {
        return signature;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * gender 1 means boy, as POLogin.isMan reads it.
     */
    public boolean isBoy() {
        return gender == 1;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public String getConstellation() {
        return constellation;
    }

    public boolean isVip() {
        return isVip == 1;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public boolean isVipHide() {
        return isVipHide == 1;
    }

    public void setIsVipHide(int isVipHide) {
        this.isVipHide = isVipHide;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    /**
     * Returns the held list itself; changing it changes the member without saving.
     */
    public List<String> getThirdBinds() {
        return thirdBinds;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getOfficialVerifyStatus() {
        return officialVerifyStatus;
    }

    public String getOfficialVerifyInfo() {
        return officialVerifyInfo;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public int getCarVerifyStatus() {
        return carVerifyStatus;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getSinaVerifyInfo() {
        return sinaVerifyInfo;
    }

    /**
     * Same test as POLogin.isAuth: a non-empty sinaVerifyInfo.
     */
    public boolean isAuth() {
        return !TextUtils.isEmpty(sinaVerifyInfo);
    }

    public int getIsNew() {
        return isNew;
    }

    public boolean isNewUser() {
        // Any non-zero isNew counts as new, unlike the flags that are read as equal to 1.
        return isNew != 0;
    }

    public List<POPhotos> getPhotos() {
        return photos;
    }

    public void setPhotos(List<POPhotos> photos) {
        this.photos = photos;
    }

    public List<Leaber> getMe_tags() {
        return me_tags;
    }

    public List<Leaber> getLike_tags() {
        return like_tags;
    }

    public String getLastLoginType() {
        return lastLoginType;
    }

    public int getFans() {
        return fans;
    }

    /**
     * The follow count that fixFocus keeps, never below 0 after it runs.
     */
    public int getFollow() {
        return follow;
    }

    public int getGamePoints() {
        return gamePoints;
    }

    public void setGamePoints(int gamePoints) {
        this.gamePoints = gamePoints;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public int getPoints() {
        return points;
    }

    public String getPopularNo() {
        return popularNo;
    }

    public int getProfileImgChanged() {
        return profileImgChanged;
    }

    public int getShareRewardTimes() {
        return shareRewardTimes;
    }

    public int getUnlockChatAmount() {
        return unlockChatAmount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public int getWorkCount() {
        return workCount;
    }

    public boolean isBlack() {
        return isBlack == 1;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public boolean isIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public POMember getInviteUser() {
        return inviteUser;
    }

    /**
     * shared and gameShared read true only for 1, as set by fixShared.
     */
    public boolean isShared() {
        return shared == 1;
    }

    public boolean isGameShared() {
        return gameShared == 1;
    }

    public int getSharePoints() {
        return sharePoints;
    }

    public int getGameShareTimes() {
        return gameShareTimes;
    }

    public String getTaskSlogan() {
        return taskSlogan;
    }

    public int getLocalSupport() {
        return localSupport;
    }

    public boolean isShowExtractRmb() {
        return showExtractRmb == 1;
    }
}
