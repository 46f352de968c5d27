package mobi.albemex.seeu.po.eventbus;

import unnamed.cmt;

/**
 * The signed-in user's avatar changed to url.
 */
public class EUpdateAvatar {

    private String url;

    public EUpdateAvatar(String url) {
        this.url = url;
    }

    public void sendEvent() {
        cmt.getDefault().post(this);
    }

    public String getUrl() {
        return url;
    }
}
