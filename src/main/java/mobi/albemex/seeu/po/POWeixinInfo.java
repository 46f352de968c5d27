package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A WeChat sign-in result: access token and union id.
 */
public class POWeixinInfo implements Serializable {

    private String access_token;
    /**
     * unionid stays stable for the user, while access_token is short-lived.
     */
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getUnionid() {
        return unionid;
    }
}
