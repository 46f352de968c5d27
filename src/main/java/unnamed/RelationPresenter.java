/*
 * Fetches the relation for one id through RelationRequest, caches it in ChatRelationManager's map
 * under that id and passes it to GenericCallback.onSuccess2; failures go to onError.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.PORelationResult;

public class RelationPresenter extends BasePresenter2 {
	GenericCallback<PORelationResult> listener;
	
	public RelationPresenter(GenericCallback<PORelationResult> listener) {
		this.listener = listener;
		setListener(listener);
	}
	
	/** 关系请求 */
	public void requestRelation(final String pId) {
		Map<String, String> params = new HashMap<>();
		params.put("", pId);
		
		RelationRequest rr = new RelationRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (PORelationResult) dataObj);
			}
			
			public void handleResult(boolean success, String msg, PORelationResult data) {
				if (success) {
					// A positive deadTime has TimestampHolder's timestamp divided by 1000
					// subtracted from it; for example, 5000 with a timestamp of 3000000 becomes
					// 2000. Zero or negative values are left as they are.
					if (data.getDeadTime() > 0) {
						data.setDeadTime(data.getDeadTime() - TimestampHolder.getTimestamp() / 1000);
					}
					// The put replaces any earlier entry for the same id.
					ChatRelationManager.getInstance().getRelationMap().put(pId, data);
					listener.onSuccess2(data);
				} else {
					listener.onError(StringUtils.isEmpty(msg) ? "" : msg);
				}
			}
		};
		
		rr.startRequest(params);
	}
	
}
