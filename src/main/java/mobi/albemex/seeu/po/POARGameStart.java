package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * The reply of an AR game start: the game, its level and whether it has a red packet.
 */
public class POARGameStart implements Serializable {

    private String gameId;
    private int level;
    /**
     * Kept as the server's int; there is no boolean accessor for it.
     */
    private int hasRedPacket;

    public String getGameId() {
        return gameId;
    }

    public int getLevel() {
        return level;
    }

    public int getHasRedPacket() {
        return hasRedPacket;
    }
}
