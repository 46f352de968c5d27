/*
 * Serializable holder of public fields with no logic. Match entries are nested in a list, and that
 * list must itself be serializable at runtime for the object to serialize.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

public class ARConfig implements Serializable{
    public String url;
    public String gameId;
    public int level;
    public List<Match> match;
    public int hasRedPacket;
    public int eatStatus;

    public static class Match implements Serializable {
        public int isMatch;
        public String profileImg;
        public String name;
        public String uid;
        public String popularNo;
    }
}
