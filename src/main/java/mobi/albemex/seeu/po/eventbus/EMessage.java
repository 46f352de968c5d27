/*
 * Pairs a message type code with an int progress size, both of which default to 0 until set.
 */
package mobi.albemex.seeu.po.eventbus;

public class EMessage {
    /**
     * The type codes are single bits, for example 1<<1 is 2, 1<<3 is 8 and 1<<10 is 1024, so no
     * two constants share a value.
     */
    public static final int PRESSAGE=1<<1;
    public static final int LOOK_MESSAGE=1<<3;
    public static final int UPLODEFAILED=1<<4;
    public static final int REPLY=1<<5;
    public static final int SYSTEM_TYPE=1<<6;
    public static final int DELETE=1<<7;
    public static final int OFFICIAL_TYPE=1<<8;
    public static final int OFFICIAL_LOOK=1<<9;
    public static final int SYSTEM_LOOK=1<<10;

    int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    int progresssize;

    public int getProgresssize() {
        return progresssize;
    }

    public void setProgresssize(int progresssize) {
        this.progresssize = progresssize;
    }
}
