/*
 * Carries a user id and a work id, both set by the constructor and replaceable through setters.
 */
package mobi.albemex.seeu.po.eventbus;

public class EShowShareDialog {

    String uid;
    String worksId;

    public EShowShareDialog(String uid, String worksId) {
        this.uid = uid;
        this.worksId = worksId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }
}
