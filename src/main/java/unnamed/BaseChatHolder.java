package unnamed;

import android.view.View;

import io.rong.imlib.model.Message;

import tv.privonex.base.po.POLogin;

/**
 * Base of the private-chat message rows. ChatMessageAdapter sets each row through the hooks below, and a row overrides
 * those it shows: bindUser (the other member), bindMessage, setTimeVisible (the time header), setTopVisible (the top
 * space of the first row), setTroubleVisible (the time tip), setCanDowngrade (the last gift), setShowDowngrade (editable)
 * and setDialogHidden (the gift dialog hidden); setAnimating is for rows that animate.
 */
public class BaseChatHolder extends ItemViewHolder {

    /**
     * Every hook is empty, so the adapter can call all of them on any row. A row lacking that part
     * ignores the call, and overrides need not call super.
     */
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
