/*
 * Event value set once in the constructor; workId is one String even when it names several works,
 * so readers must parse it themselves.
 */
package mobi.albemex.seeu.po.eventbus;

/**
 * Works changed (256: deleted); workId holds their ids.
 */
public class EWorksInfo {

    private int type;
    private String workId;

    public EWorksInfo(int type, String workId) {
        this.type = type;
        this.workId = workId;
    }

    public int getType() {
        return type;
    }

    public String getWorkId() {
        return workId;
    }
}
