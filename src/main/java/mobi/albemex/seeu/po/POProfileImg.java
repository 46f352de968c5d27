/*
 * Pairs a background image string with a profile image string through plain accessors, with no
 * checks and no Serializable support.
 */
package mobi.albemex.seeu.po;

public class POProfileImg {

	String background;
	String profileImg;

	public void setBackground(String background) {
		this.background = background;
	}

	public String getBackground() {
		return background;
	}

	public void setProfileImg(String profileImg) {
		this.profileImg = profileImg;
	}

	public String getProfileImg() {
		return profileImg;
	}

}
