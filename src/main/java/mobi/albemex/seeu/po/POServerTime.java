/*
 * Wraps a single long time value, read and written through one getter and setter pair.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

public class POServerTime implements Serializable {
    long time;


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
