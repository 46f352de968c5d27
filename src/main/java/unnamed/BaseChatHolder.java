package unnamed;

import android.view.View;

import io.rong.imlib.model.Message;

import tv.privonex.base.po.POLogin;

/**
 * Base of the private-chat message rows. ChatMessageAdapter sets each row through the set* calls
 * below; each passes on to the hooks the rows override (a row overrides one name of a hook, the
 * others keep passing on):
 * setMessage → bindMessage; setLoginUser → bindUser → setUser → setProfile → setLoginInfo →
 * setLogin; setShowTime → setTimeVisible; setFirstItem → setTopVisible → setTopSpaceVisible;
 * setShowTimeTip → setTroubleVisible; setLastGift → setCanDowngrade; setEditable →
 * setShowDowngrade; setShowName → setDialogHidden.
 */
public class BaseChatHolder extends ItemViewHolder {

    public BaseChatHolder(View itemView) {
        super(itemView);
    }

    public void bindMessage(Message message) {
    }

    public void bindUser(POLogin user) {
    }

    public void setTimeVisible(boolean visible) {
    }

    public void setTopVisible(boolean visible) {
    }

    public void setTroubleVisible(boolean visible) {
    }

    public void setCanDowngrade(boolean canDowngrade) {
    }

    public void setShowDowngrade(boolean showDowngrade) {
    }

    public void setDialogHidden(boolean hidden) {
    }

    public void setAnimating(boolean animating) {
    }
}
