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

    public void setMessage(Message message) {
        bindMessage(message);
    }

    public void bindMessage(Message message) {
    }

    /**
     * The signed-in user, for rows that show their own side.
     */
    public void setLoginUser(POLogin user) {
        bindUser(user);
    }

    public void bindUser(POLogin user) {
        setUser(user);
    }

    public void setUser(POLogin user) {
        setProfile(user);
    }

    public void setProfile(POLogin user) {
        setLoginInfo(user);
    }

    public void setLoginInfo(POLogin user) {
        setLogin(user);
    }

    public void setLogin(POLogin user) {
    }

    public void setShowTime(boolean show) {
        setTimeVisible(show);
    }

    public void setTimeVisible(boolean visible) {
    }

    public void setFirstItem(boolean first) {
        setTopVisible(first);
    }

    public void setTopVisible(boolean visible) {
        setTopSpaceVisible(visible);
    }

    public void setTopSpaceVisible(boolean visible) {
    }

    /**
     * The tip under an unanswered incoming message.
     */
    public void setShowTimeTip(boolean show) {
        setTroubleVisible(show);
    }

    public void setTroubleVisible(boolean visible) {
    }

    /**
     * Only the newest gift row may show that its gift was downgraded.
     */
    public void setLastGift(boolean last) {
        setCanDowngrade(last);
    }

    public void setCanDowngrade(boolean canDowngrade) {
    }

    /**
     * Set from the chat relation's state; gift rows then show the downgrade notice.
     */
    public void setEditable(boolean editable) {
        setShowDowngrade(editable);
    }

    public void setShowDowngrade(boolean showDowngrade) {
    }

    /**
     * Set once the user has turned the gift popup off; gift rows then stop offering to turn it off.
     */
    public void setShowName(boolean show) {
        setDialogHidden(show);
    }

    public void setDialogHidden(boolean hidden) {
    }

    public void setAnimating(boolean animating) {
    }
}
