/*
 * Wraps one boolean, isUnlock, which islock returns as stored and setIslock overwrites.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

public class POMessageExtra implements Serializable{

	private boolean isUnlock;
	
	
	public boolean islock() {
		return isUnlock;
	}
	public void setIslock(boolean isUnlock) {
		this.isUnlock = isUnlock;
	}
	
	
}
