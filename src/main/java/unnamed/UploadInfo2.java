/*
 * Carries a game-end upload's fields. It is Serializable so it can travel as an Intent extra to
 * the upload service.
 */
package unnamed;

import java.io.Serializable;

public class UploadInfo2 implements Serializable {

    public int gameId;

    public int gamePoints;

    public String toUid;

    public String persistentId;

    public String prop;

    public String filePath;

    /**
     * Has no getter, so GameEndUploadRequest reads this field directly and sends it as text, for
     * example 1 as "1".
     */
    public int isEatRed;

    public String getFilePath() {
        return filePath;
    }

    public int getGameId() {
        return gameId;
    }

    public String getProp() {
        return prop;
    }

    public int getGamePoints() {
        return gamePoints;
    }

    public String getToUid() {
        return toUid;
    }

    public String getPersistentId() {
        return persistentId;
    }

    public void setPersistentId(String persistentId) {
        this.persistentId = persistentId;
    }
}
