/*
 * Holds one serializable relation result: gender, relation code, charm, gift price and id,
 * distance and city, VIP and hidden-location codes, and login times. isVip, isVipHide, isFriend
 * and isBoy turn integer codes into booleans, each true for a single value. All other members are
 * plain accessors, with no checks or derived values.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

public class PORelationResult implements Serializable{

	//男=1
	private int gender;

	//关系：3是互相喜欢
	private int relation;
	
	private int charm;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	private double giftPrice;

	private String distance;
	
	private long deadTime;
	
	private String city;
	
	/**
	 * 是否是VIP
	 */
	private int isVip;
	
	/**
	 * 隐藏定位VIP
	 */
	private int isVipHide;

	private String diffTime;
	
	/**
	 * 最后一次登陆时间
	 */
	private long lastLoginTime;
	
	private int giftId;
	
	/**
	 * 记录之前的登录时间
	 */
	private List<Long> lastTimes;
	
	public boolean isVip() {
		return isVip == 1;
	}
	public boolean isVipHide() {
		return isVipHide == 1;
	}
	
	public int getIsVip() {
		return isVip;
	}
	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}
	public int getIsVipHide() {
		return isVipHide;
	}
	public void setIsVipHide(int isVipHide) {
		this.isVipHide = isVipHide;
	}
	public double getGiftPrice() {
		return giftPrice;
	}

	public void setGiftPrice(double giftPrice) {
		this.giftPrice = giftPrice;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public int getRelation() {
		return relation;
	}
	
	/**
	 * Only relation 3 counts, so codes such as 1 or 2 give false.
	 */
	public boolean isFriend() {
		return relation == 3;
	}
	
	public void setRelation(int relation) {
		this.relation = relation;
	}
	
	
	/**
	 * Only gender 1 returns true; the default 0 and any other code read as false.
	 */
	public boolean isBoy() {
		return gender == 1;
	}
	
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public int getCharm() {
		return charm;
	}
	public void setCharm(int charm) {
		this.charm = charm;
	}
	public String getDiffTime() {
		return diffTime;
	}

	public void setDiffTime(String diffTime) {
		this.diffTime = diffTime;
	}
	public int getGiftId() {
		return giftId;
	}
	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}
	
	public long getDeadTime() {
		return deadTime;
	}
	public void setDeadTime(long deadTime) {
		this.deadTime = deadTime;
	}
	
	public List<Long> getLastTimes() {
		return lastTimes;
	}
	public void setLastTimes(List<Long> lastTimes) {
		this.lastTimes = lastTimes;
	}
	
}
