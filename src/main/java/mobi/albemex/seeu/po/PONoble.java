/*
 * Serializable pair of a details string and an int did, both package-visible as well as reachable
 * through accessors.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

public class PONoble implements Serializable {
	String details;
	int did;

	public void setDetails(String details) {
		this.details = details;
	}

	public String getDetails() {
		return details;
	}

	public int getDid() {
		return did;
	}

	public void setDid(int did) {
		this.did = did;
	}
}
