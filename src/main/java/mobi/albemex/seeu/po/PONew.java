/*
 * Holds an integer isNew code and a profile image string with plain accessors; unlike its
 * neighbours, it isn't Serializable.
 */
package mobi.albemex.seeu.po;

public class PONew {
    private int isNew;

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    private String profileImg;

}
