package mobi.albemex.seeu.recorder.newrecord.bean;

public class RecordClipVideoBean {
	public String videoPath;
	public long timeInterval;
	public float speed = 1.0f;
	public int state;
	public int scaleWidth;
}
