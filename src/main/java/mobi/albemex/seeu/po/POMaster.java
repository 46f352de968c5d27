/*
 * Holds one user's public profile as a serializable value object: identity, names, avatar,
 * verification states, VIP and follow codes, tags, distance text and activity time. Two pairs of
 * fields are aliases, uid/user_id and nick_name/nickname, and each setter of a pair writes both
 * fields, so either getter returns the same value. The is* methods turn integer codes into
 * booleans, each true only for the value 1, or in isAuth's case for non-empty text. getPoLogin
 * copies part of the profile into a new POLogin. equals and hashCode identify instances by uid
 * alone, so lists and sets treat two objects with the same uid as the same user.
 */
package mobi.albemex.seeu.po;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;

public class POMaster implements Serializable{

	private String uid;
	private String nick_name;
	private String profileImg;

    private String thumbnail;

    private String description;
	/**
	 * Stored as an int code. isVip treats only 1 as VIP, so 0, 2 or a negative value all read as
	 * non-VIP, while getIsVip still returns the raw code.
	 */
	private int isVip;
	private int age;
	private int gender;
    private int gamePoints;
	/**
	 * The setter stores the caller's list reference itself, so later changes to that list show
	 * through getMe_tags.
	 */
	private List<POMember.Leaber> me_tags;
	
	private long lastActiveTime;
	private boolean unlock;
	private int follow_state;
	private String distance;
	private String diffTime;
	private String user_id;
	private String nickname;
    private int officialVerifyStatus;
    private int unlockChatAmount;
    //新浪认证信息
    private String sinaVerifyInfo;

    private String constellation;

    public int getGamePoints() {
        return gamePoints;
    }

    public void setGamePoints(int gamePoints) {
        this.gamePoints = gamePoints;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    private String signature;

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public List<POMember.Leaber> getMe_tags() {
        return me_tags;
    }

    public void setMe_tags(List<POMember.Leaber> me_tags) {
        this.me_tags = me_tags;
    }

    //星座
    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public boolean isVip() {
        return isVip == 1;
    }

	public String getDiffTime() {
		return diffTime;
	}

	public void setDiffTime(String diffTime) {
		this.diffTime = diffTime;
	}
	
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    private int carVerifyStatus;

	public void setCarVerifyStatus(int carVerifyStatus) {
		this.carVerifyStatus = carVerifyStatus;
	}

	public int getCarVerifyStatus() {
		return carVerifyStatus;
	}

    private int videoVerifyStatus;
    private int carBrand;
    private String carBrandUrl;

    public int getOfficialVerifyStatus() {
        return officialVerifyStatus;
    }

    public void setOfficialVerifyStatus(int officialVerifyStatus) {
        this.officialVerifyStatus = officialVerifyStatus;
    }

    public String getSinaVerifyInfo() {
        return sinaVerifyInfo;
    }

    public void setSinaVerifyInfo(String sinaVerifyInfo) {
        this.sinaVerifyInfo = sinaVerifyInfo;
    }

    /**
     * True only when the verification text is non-null and has at least one character, so both
     * null and "" give false.
     */
    public boolean isAuth() {
        return !TextUtils.isEmpty(sinaVerifyInfo);
    }

    public int getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(int carBrand) {
		this.carBrand = carBrand;
	}

	public void setVideoVerifyStatus(int videoVerifyStatus) {
		this.videoVerifyStatus = videoVerifyStatus;
	}
	
	public void setCarBrandUrl(String carBrandUrl) {
		this.carBrandUrl = carBrandUrl;
	}
	
	public int getVideoVerifyStatus() {
		return videoVerifyStatus;
	}
	
	public String getCarBrandUrl() {
		return carBrandUrl;
	}
	
	public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
	
	public int getIsVip() {
		return isVip;
	}

    public String getUid() {
        return uid;
    }

    /**
     * Also writes user_id to keep the alias pair in step; setUser_id does the same in the other
     * direction.
     */
    public void setUid(String uid) {
        this.uid = uid;
        this.user_id = uid;
    }

	

	public String getNick_name() {
		return nick_name;
	}

	/**
	 * Writes nickname too, so getNick_name and getNickname agree after either setter runs.
	 */
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
		this.nickname = nick_name;
	}

	public String getProfileImg() {
		return profileImg;
	}

	public void setProfileImg(String profileImg) {
		this.profileImg = profileImg;
	}

	public POMaster() {
        
    }
    
    /**
     * Sets both uid aliases directly rather than through setUid; both name fields stay null.
     */
    public POMaster(String uid, String profileImg) {
        this.uid = uid;
        this.user_id = uid;
        this.profileImg = profileImg;
    }
    
    /**
     * Only nick_name is set here, so getNickname returns null until setNick_name or setNickname is
     * called.
     */
    public POMaster(String uid, String nick_name, String profileImg) {
        this.uid = uid;
        this.user_id = uid;
        this.nick_name = nick_name;
        this.profileImg = profileImg;
    }

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public boolean isUnlock() {
		return unlock;
	}

	public void setUnlock(boolean unlock) {
		this.unlock = unlock;
	}
	
	/**
	 * Builds a new POLogin stamped with the current time in milliseconds. It passes uid, the VIP
	 * code, the video and car verification codes, avatar, thumbnail, nick_name, gender,
	 * description and verification text, and every other argument is 0 or null. Only values are
	 * passed, so later setter calls on this object don't reach the returned POLogin.
	 */
	public POLogin getPoLogin() {
		POLogin poLogin = new POLogin(System.currentTimeMillis(),
				getUid(), getIsVip(), 0,
				getVideoVerifyStatus(), null, getProfileImg(),
                 getThumbnail(),
				null, null, getNick_name(), 0, 
				null, getGender(), getCarVerifyStatus(), 0,
				null, null, null, getDescription(), getSinaVerifyInfo());
		return poLogin;
	}
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
		this.uid = user_id;
	}

	public int getFollow_state() {
		return follow_state;
	}

	public void setFollow_state(int follow_state) {
		this.follow_state = follow_state;
	}

	/**
	 * follow_state 1 means followed; any other code, including the default 0, gives false.
	 */
	public boolean isFollowed() {
		return follow_state == 1;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
		this.nick_name = nickname;
	}

    public int getUnlockChatAmount() {
        return unlockChatAmount;
    }

    public void setUnlockChatAmount(int unlockChatAmount) {
        this.unlockChatAmount = unlockChatAmount;
    }

    @Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		POMaster poMaster = (POMaster) o;
		return uid != null && uid.equals(poMaster.uid);
	}

	@Override
	public int hashCode() {
		return uid.hashCode();
	}
}
