package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * Local extra stored on a dice message once its roll animation has played. isRead is 1 after
 * playing; any other value counts as not yet played.
 */
public class PODiceExtra implements Serializable {

	private int isRead;

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	/**
	 * Only exactly 1 counts as played; 0, negatives and any other value read as not yet played.
	 */
	public boolean isRead() {
		return isRead == 1;
	}
}
