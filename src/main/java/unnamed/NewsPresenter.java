/*
 * Drives the message list and its one-off actions for a NewsView. createRequest builds a
 * NewMessageListRequest whose reply moves the cursor and goes to onListLoaded on refresh or to
 * onMoreLoaded on paging. requestCount, clearNews and deleteNews each send their own request and
 * report to the same view. Clear and delete both use ClearMessageRequest; they differ in taking an
 * ids string or a single int.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POMessageInfo;
import mobi.albemex.seeu.po.POOfficialNews;

import tv.privonex.base.po.POListData;

public class NewsPresenter extends BasePresenter {
    NewsView listener;

    public NewsPresenter(NewsView listener) {
        this.listener = listener;
        setListener(listener);
    }

    @Override
    protected DataRequest createRequest(final boolean isRefresh) {
        return new NewMessageListRequest() {

            @Override
            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<POOfficialNews>) t);
            }

            public void handleResult(final boolean isSuccess, String msg, final POListData<POOfficialNews> t) {
                // The cursor advances only after a successful page.
                if (isSuccess) {
                    setNextCursor(t.getNext_cursor());
                }
                if (isRefresh) {
                    listener.onListLoaded(isSuccess, t);
                } else {
                    listener.onMoreLoaded(isSuccess, t);
                }
            }
        };
    }

    public void requestCount(String type) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("type", type);
        new MessageInfoRequest() {

            @Override
            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POMessageInfo) t);
            }

            public void handleResult(final boolean isSuccess, String msg, final POMessageInfo t) {
                // Only a successful reply reaches the view, carrying the unread count; a failure
                // calls nothing.
                if (isSuccess) {
                    listener.onCountResult(t.getUnread());
                }
            }
        }.startRequest(param);
    }

    public void clearNews(String ids) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("ids", ids);
        new ClearMessageRequest() {
            public void onFinish(boolean isSuccess, String msg, final Object t) {
                // The result reaches the view only when a listener is set.
                if (listener != null) {
                    listener.onClearResult(isSuccess, msg);
                }
            }
        }.startRequest(param);
    }

    public void deleteNews(final int id) {
        Map<String, String> param = new HashMap<String, String>();
        // The single id is sent as a string under the same ids key that clearNews uses. The
        // callback echoes the id so the view knows which row the result belongs to; for example,
        // deleteNews(7) sends ids=7 and ends in onDeleteResult(success, msg, 7).
        param.put("ids", id + "");
        new ClearMessageRequest() {
            public void onFinish(boolean isSuccess, String msg, final Object t) {
                if (listener != null) {
                    listener.onDeleteResult(isSuccess, msg, id);
                }
            }
        }.startRequest(param);
    }
}
