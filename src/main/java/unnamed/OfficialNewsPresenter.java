/*
 * Loads official news and sends replies. loadData is overridden to build its own
 * NewMessageListRequest, and createRequest returns null. sendText and sendImage both post through
 * SearchRequest and deliver the returned news list to onReplyResult.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POOfficialNews;

import tv.privonex.base.po.POListData;

public class OfficialNewsPresenter extends BasePresenter {
    OfficialNewsListener<POListData<POOfficialNews>> listener;

    public OfficialNewsPresenter(OfficialNewsListener<POListData<POOfficialNews>> listener) {
        this.listener = listener;
        setListener(listener);
    }

    @Override
    protected DataRequest createRequest(final boolean isRefresh) {
        return null;
    }

    @Override
    public void loadData(final boolean isRefresh) {
        params.put("count", "" + pageSize);
        // The type is fixed at 2 for this list.
        params.put("type", "2");
        // The cursor sent is the one stored by the last successful page, because setNextCursor
        // below runs only on success.
        params.put("cursor", "" + cursor);
        new NewMessageListRequest() {

            @Override
            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<POOfficialNews>) t);
            }

            public void handleResult(final boolean isSuccess, String msg, final POListData<POOfficialNews> t) {
                if (isSuccess) {
                    setNextCursor(t.getNext_cursor());
                }
                listener.showNews(isSuccess, t);
            }
        }.startRequest(params);
    }

    public void sendText(String name) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("content", name);
        new SearchRequest() {
            @Override
            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<POOfficialNews>) t);
            }

            public void handleResult(boolean isSuccess, String msg, POListData<POOfficialNews> t) {
                if (listener != null) {
                    // The reply goes to the view only when a listener is set.
                    listener.onReplyResult(isSuccess, msg, t);
                }
            }
        }.startRequest(param);
    }

    public void sendImage(Context ctx, String url, int cdnType) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("imgUrl", url);
        param.put("cdnType", cdnType + "");
        // The key weight carries the screen width and the key height carries the screen height,
        // both read through CompatUtils for the given context.
        param.put("weight", CompatUtils.getScreenWidth(ctx) + "");
        param.put("height", CompatUtils.getScreenHeight(ctx) + "");
        // The result is routed to onReplyResult as a list of news items, the same as sendText.
        new SearchRequest() {
            @Override
            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<POOfficialNews>) t);
            }

            public void handleResult(boolean isSuccess, String msg, POListData<POOfficialNews> t) {
                if (listener != null) {
                    listener.onReplyResult(isSuccess, msg, t);
                }
            }
        }.startRequest(param);

    }

}
