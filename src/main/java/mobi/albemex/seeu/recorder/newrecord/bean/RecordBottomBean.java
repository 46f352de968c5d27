/*
 * Plain holder for one bottom-bar item: name, drawable, filter, music and icon fields, plus a
 * selection flag.
 */
package mobi.albemex.seeu.recorder.newrecord.bean;

public class RecordBottomBean {
	public String name;
	public int drawableId;
	public String filterConfig;
	public String filterAcvPath;
	public boolean isSelect;
	public String musicPath;
	public String musicUrl;
	public String icon;
}
