/*
 * Uploads an image by sending its path under "image" through UnsignedRequest. Success and message
 * go to the EventCallback together with the caller's moduleType, so the caller can tell which
 * upload finished.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ImageUploadPresenter {
	EventCallback listener;

	public ImageUploadPresenter(EventCallback listener) {
		this.listener = listener;
	}

	/** 上传图片 */
	public void uploadImage(final String moduleType, String imagePath) {
		Map<String, String> params = new HashMap<>();
		params.put("image", imagePath);
		
		UnsignedRequest imageRequest = new UnsignedRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				listener.onEvent(moduleType, success, msg);
			}
		};
		imageRequest.startRequest(params);
	}
}
