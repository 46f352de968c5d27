package unnamed;

import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POUploadToken;
import mobi.albemex.seeu.po.eventbus.ESavePhotos;

/**
 * Callback set for request results; the implementer supplies one method per result kind.
 */
public interface ResultListener {
	/**
	 * 信息
	 * 
	 * @param message
	 */
	public void onMessage(String message);

	/**
	 * 失败
	 * 
	 * @param result
	 */
	public void onFailure(String result);

	/**
	 * 结果
	 */
	public void onResult(boolean isSuccess, String code, String message);

	/**
	 * 获取上传凭证
	 * 
	 * @param result
	 */
	public void onUploadToken(POUploadToken result);

	/**
	 * 作品支付
	 * 
	 * @param result
	 */
	public void onPayForWorks(POPayForWorks result);

	/**
	 * 保存图片
	 */
	public void onSavePhotos(ESavePhotos esp);
}
