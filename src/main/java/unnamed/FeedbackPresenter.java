/*
 * Sends either a user report or free-text feedback through ReportRequest; the two calls differ
 * only in the fields and the type value they put in the map. Both route the server message to the
 * same FollowCallback: onFollow on success and onUnfollow on failure.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter2 {
	FollowCallback listener;
	
	public FeedbackPresenter(FollowCallback listener) {
		this.listener = listener;
		setListener(listener);
	}
	
	/** 举报 */
	public void sendReport(String uid) {
		Map<String, String> params = new HashMap<>();
		params.put("userId", uid);
		// A report carries only the reported user id, next to type 1.
		params.put("type", "1");
		
		ReportRequest reportRequest = new ReportRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				if (success) {
					listener.onFollow(msg);
				} else {
					listener.onUnfollow(msg);
				}
			}
		};
		reportRequest.submit(params);
	}
	
	/** 反馈 */
	public void sendFeedback(String contact, String content) {
		Map<String, String> params = new HashMap<>();
		params.put("contact", contact);
		params.put("content", content);
		// Feedback carries contact and content with type 0, and no user id.
		params.put("type", "0");
		
		ReportRequest reportRequest = new ReportRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				if (success) {
					listener.onFollow(msg);
				} else {
					listener.onUnfollow(msg);
				}
			}
		};
		reportRequest.submit(params);
	}
	
}
