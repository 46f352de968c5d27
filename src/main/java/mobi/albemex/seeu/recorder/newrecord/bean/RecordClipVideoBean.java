/*
 * Serializable record of one clip: path, time interval, state, scale width, and speed, which
 * defaults to 1.0.
 */
package mobi.albemex.seeu.recorder.newrecord.bean;

import java.io.Serializable;

public class RecordClipVideoBean implements Serializable {
	public String videoPath;
	public long timeInterval;
	public float speed = 1.0f;
	public int state;
	public int scaleWidth;
}
