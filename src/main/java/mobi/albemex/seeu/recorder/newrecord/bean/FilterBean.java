/*
 * Serializable holder of a filter's name, state, RGB components and path and configuration
 * strings; it has no logic.
 */
package mobi.albemex.seeu.recorder.newrecord.bean;

import java.io.Serializable;

public class FilterBean implements Serializable {
	public String name;
	public int state;
	public float color_R, color_G, color_B;
	public String videoItemPath;
	public String filterAcvPath;
	public String config;
	public String colorchannelmixer;
}
