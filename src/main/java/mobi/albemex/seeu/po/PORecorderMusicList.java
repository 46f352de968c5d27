/*
 * Serializable wrapper for a list of PORecorderMusic, which the setter stores by reference and the
 * getter returns unchanged, or null if it was never set.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

public class PORecorderMusicList implements Serializable {

	private List<PORecorderMusic> poRecorderMusicList;

	public List<PORecorderMusic> getPoRecorderMusicList() {
		return poRecorderMusicList;
	}

	public void setPoRecorderMusicList(List<PORecorderMusic> poRecorderMusicList) {
		this.poRecorderMusicList = poRecorderMusicList;
	}

}
