package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * Payload of a server hint shown in the middle of a chat: the text to show, and whether it is a
 * gift tip (showGiftTip 1), which marks the message as seen once shown.
 */
public class POServiceMsg implements Serializable {

	private String message;

	private int showGiftTip;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getShowGiftTip() {
		return showGiftTip;
	}

	public void setShowGiftTip(int showGiftTip) {
		this.showGiftTip = showGiftTip;
	}

	/**
	 * Only exactly 1 makes this a gift tip; 0 and any other value mean a plain hint.
	 */
	public boolean isShowGiftTip() {
		return showGiftTip == 1;
	}
}
