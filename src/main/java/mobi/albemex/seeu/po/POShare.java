/*
 * Carries three integer counters, shared, gameShared and sharePoints, each with a plain getter and
 * setter and no checks; all read 0 until set.
 */
package mobi.albemex.seeu.po;

public class POShare {
    private int shared;
    private int gameShared;
    private int sharePoints;


    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public int getGameShared() {
        return gameShared;
    }

    public void setGameShared(int gameShared) {
        this.gameShared = gameShared;
    }

    public int getSharePoints() {
        return sharePoints;
    }

    public void setSharePoints(int sharePoints) {
        this.sharePoints = sharePoints;
    }
}
