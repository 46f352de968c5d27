/*
 * Serializable bundle of editing choices passed between screens: the clip list and current index,
 * crop size, filter, music, background colour, theme layout and trim range.
 */
package mobi.albemex.seeu.recorder.newrecord.bean;

import java.io.Serializable;
import java.util.List;

public class VideoEditorBean implements Serializable {
	public int x;
	public List<RecordClipVideoBean> videos;
	public int videosIndex;
	public int cropWidth;
	public int cropHeight;
	/**
	 * filterIndex, themeTypeId and themePosition start at -1 rather than Java's default 0, so a
	 * fresh instance differs from one holding index 0.
	 */
	public int filterIndex = -1;
	public String filterPath;
	public int currentPosition;
	public boolean isCropVideo;
	public String musicPath;
	public long durationMax;
	public int backColorIndex = 0;
	public String backColor;
	public String themePath;
	public String themeName;
	public String themeContent;
	public int themeTypeId = -1;
	public float themeScale;
	public int themePosition = -1;
	public int themeWidth;
	public int themeHeight;
	public int themeShowMode = 0;
	public long videoStartMill;
	public long videoEndMill;
	public boolean isVideoActionClip = false;
	public int videoShape = 0;
}
