/*
 * Prepares the photo list for PhotosCallback, capped at eight items, and deletes photos by id
 * through NotifyRequest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.privonex.base.po.POPhotos;

public class PhotoListPresenter extends BasePresenter2 {
	PhotosCallback listener;
	
	public PhotoListPresenter(PhotosCallback listener) {
		this.listener = listener;
		setListener(listener);
	}

	public void setPhotos(List<POPhotos> posPhotos) {
		updatePhotos(posPhotos, true);
	}
	
	/** 数据改变处理 */
	public void updatePhotos(List<POPhotos> posPhotos, boolean isFromSetter) {
		boolean isFromSet = isFromSetter;
		List<POPhotos> tempList = posPhotos;
		// A null list becomes a new empty one. A non-null list is changed in place, so the
		// placeholder is added to the caller's own list.
		if (tempList == null) {
			tempList = new ArrayList<>();
		}
		if (tempList.size() < 8) {
			// 不足上限时在末尾补一个占位项
			if (isFromSet && (tempList.size() == 0 || !tempList.get(tempList.size() - 1).isPlaceholder)) {
				tempList.add(new POPhotos(true));
			}
		} else if (tempList.size() > 8) {
			tempList = tempList.subList(0, 8);
		}
		listener.onPhotosLoaded(tempList);
	}
	
	/** 删除照片 */
	public void deletePhotos(final String ids) {
		Map<String, String> params = new HashMap<>();
		params.put("imgIds", ids);
		NotifyRequest result = new NotifyRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				if (success) {
					listener.onError(ids);
				} else {
					listener.onLoadError(StringUtils.isEmpty(msg) ? "" : msg);
				}
			}
		};
		result.startRequest(params);
	}
	
}
