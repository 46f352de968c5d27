package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * Extra data of a location message: the address text.
 */
public class POLocationInfo implements Serializable {

    /**
     * desc holds only the address text; no coordinates are kept in this class.
     */
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
