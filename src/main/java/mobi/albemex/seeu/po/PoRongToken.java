/*
 * Holds a single ry_token string, which stays null until the setter is called.
 */
package mobi.albemex.seeu.po;

public class PoRongToken {
    private String ry_token;

    public String getRy_token() {
        return ry_token;
    }

    public void setRy_token(String ry_token) {
        this.ry_token = ry_token;
    }
}
