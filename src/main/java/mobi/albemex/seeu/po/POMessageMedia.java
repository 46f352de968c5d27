/*
 * Models one media item in a message thread, with its price, author, server and local paths,
 * cover, upload progress and which side of the thread it shows on. The status code drives payment
 * state: the priced constructor sets 0 when the price is positive and 1 otherwise, isPay tests for
 * 0 and isUnlock tests for 2. The cover and works-url getters never return null and fall back to
 * an empty string.
 */
package mobi.albemex.seeu.po;

import android.text.TextUtils;

import java.io.Serializable;

public class POMessageMedia implements Serializable {

	public static final int TYPE_NORMAL = 0;
	
	/**
	 * 已解锁,其他情况都是未解锁
	 */
	public static final int TYPE_UNLOCK = 1;
	
	private int status;
	
	private int type;
	
	private int uploadProgress;
	
	/**
	 * 作者ID
	 */
	private String authorId;
	
	/**
	 * 价格，大于0时需付费
	 */
	private long price;
	
	/**
	 * 作品服务器路径
	 */
	private String worksUrl;
	
	/**
	 * 封面地址
	 */
	private String cover;
	
	/**
	 * 作品ID
	 */
	private String worksId;
	
	private String locationUrl;
	
	/**
	 * 0为显示到右边，发送
	 * 1为显示到左边，接收
	 */
	private int fromType;
	
	/**
	 * 首次解锁
	 */
	private boolean isFirstUnlock;
	
	/**
	 * Only type 1 counts here, unlike POMessage.isVideo, which also accepts 3.
	 */
	public boolean isVideo() {
		return type == 1;
	}
	
	public String getWorksId() {
		return worksId;
	}

	public void setWorksId(String worksId) {
		this.worksId = worksId;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public boolean isPay() {
		return status == 0;
	}
	
	
	public String getCover() {
		return TextUtils.isEmpty(cover) ? "" : cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getWorksUrl() {
		return TextUtils.isEmpty(worksUrl) ? "" : worksUrl;
	}

	public void setWorksUrl(String worksUrl) {
		this.worksUrl = worksUrl;
	}

	public int getUploadProgress() {
		return uploadProgress;
	}

	public void setUploadProgress(int uploadProgress) {
		this.uploadProgress = uploadProgress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}
	
	public int getFromType() {
		return fromType;
	}
	
	public boolean isLeftItem() {
		return fromType == 1;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	/**
	 * Only status 2 counts. The priced constructor sets 0 or 1, so a newly built item reads as not
	 * unlocked until setStatus(2) is called.
	 */
	public boolean isUnlock() {
		return status == 2;
	}
	
	public POMessageMedia(){
		
	}
	
	/**
	 * For example, price 10 gives status 0, so isPay is true; price 0 gives status 1, so neither
	 * isPay nor isUnlock holds.
	 */
	public POMessageMedia(long price, int type, String authorId, String locationUrl, String cover){
		this.price = price;
		this.status = price > 0 ? 0 : 1;
		this.type = type;
		this.authorId = authorId;
		this.locationUrl = locationUrl;
		this.cover = cover;
		this.fromType = 0;
		this.uploadProgress = 0;
	}
		
	public POMessageMedia(int fromType) {
		this.fromType = fromType;
	}

	public String getLocationUrl() {
		return locationUrl;
	}

	public void setLocationUrl(String locationUrl) {
		this.locationUrl = locationUrl;
	}
	
	/**
	 * Same test as isLeftItem, fromType 1.
	 */
	public boolean isUnLockMessage(){
		return fromType == 1;
	}

	public boolean isFirstUnlock() {
		return isFirstUnlock;
	}

	public void setFirstUnlock(boolean firstUnlock) {
		isFirstUnlock = firstUnlock;
	}
}
