package mobi.albemex.seeu.po.eventbus;

import unnamed.EventBus;

/**
 * The signed-in user's avatar changed to url.
 */
public class EUpdateAvatar {

    private String url;

    public EUpdateAvatar(String url) {
        this.url = url;
    }

    /**
     * Posts to the default bus; url is the new avatar address.
     */
    public void sendEvent() {
        EventBus.getDefault().post(this);
    }

    public String getUrl() {
        return url;
    }
}
