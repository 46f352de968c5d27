/*
 * Mutable profile card with a getter and setter for each field, plus isBoy, which turns the int
 * gender code into a boolean.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * Profile card the server puts into a chat when two users become friends. gender 1 is male;
 * carVerifyStatus 2 means the car is verified.
 */
public class POMessageCard implements Serializable {

	private String nickName;

	private String city;

	private int gender;

	private int age;

	private String verifyInfo;

	/**
	 * This is a status code, not a flag. The class does no check of it, so callers compare the
	 * value themselves.
	 */
	private int carVerifyStatus;

	private String carTypeName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	/**
	 * Only code 1 gives true, so 2 gives false, and so does the default 0 of a card whose gender
	 * was never set.
	 */
	public boolean isBoy() {
		return gender == 1;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getVerifyInfo() {
		return verifyInfo;
	}

	public void setVerifyInfo(String verifyInfo) {
		this.verifyInfo = verifyInfo;
	}

	public int getCarVerifyStatus() {
		return carVerifyStatus;
	}

	public void setCarVerifyStatus(int carVerifyStatus) {
		this.carVerifyStatus = carVerifyStatus;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
}
