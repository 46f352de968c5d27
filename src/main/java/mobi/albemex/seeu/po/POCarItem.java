package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A car brand or model of the car list.
 */
public class POCarItem implements Serializable {

    /**
     * The id is kept as the server's string, not as a number.
     */
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
