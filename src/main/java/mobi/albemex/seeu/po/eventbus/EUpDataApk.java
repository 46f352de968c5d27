/*
 * Reports a state code together with either an int progress or a String message. Which one is
 * filled depends on the constructor used.
 */
package mobi.albemex.seeu.po.eventbus;

import java.io.Serializable;

public class EUpDataApk implements Serializable {

    private int progress;
    private String meg;
    private int state;

    /**
     * The progress form leaves meg null.
     */
    public EUpDataApk(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }
    /**
     * The message form leaves progress at 0.
     */
    public EUpDataApk(int state, String meg) {
        this.state = state;
        this.meg = meg;
    }
    /**
     * Only the state is set, so progress is 0 and meg is null.
     */
    public EUpDataApk(int state) {
        this.state = state;
    }
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
