package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the paged list presenters. loadData(false) loads the first page, loadData(true) the next
 * one (BRecyclerView calls it so); a subclass builds the request for a page in one of the create
 * hooks, and moves the cursor on with setNextCursor when a page arrives. Each page request carries
 * the parameters put so far plus "cursor" and "count" (and "lastRefreshTime" once one is set).
 */
public abstract class BasePresenter {

    static final int DEFAULT_LIMIT = 10;

    protected Object listener;
    protected final Map<String, String> params = new HashMap<>();
    /**
     * Where the next page starts.
     */
    protected int cursor;
    protected int pageSize = DEFAULT_LIMIT;
    private long lastRefreshTime;

    public void setListener(Object listener) {
        this.listener = listener;
    }

    /**
     * The request for the first page (isRefresh true) or for the next one.
     */
    protected DataRequest createRequest(boolean isRefresh) {
        return null;
    }

    /**
     * The request for the next page (loadMore true) or for the first one.
     */
    protected DataRequest createDataRequest(boolean loadMore) {
        return null;
    }

    public void loadData(boolean loadMore) {
        if (!loadMore) {
            // A refresh starts again at the first page; a load-more keeps the cursor last set by
            // setNextCursor.
            cursor = 0;
        }
        // createRequest takes the opposite flag (isRefresh), hence the negation. createDataRequest
        // is asked only when createRequest returns null.
        DataRequest request = createRequest(!loadMore);
        if (request == null) {
            request = createDataRequest(loadMore);
        }
        // With neither hook overridden, nothing is sent.
        if (request == null) {
            return;
        }
        // A copy, so cursor, count and lastRefreshTime never stay in params. They also override a
        // param put under the same name.
        Map<String, String> args = new HashMap<>(params);
        args.put("cursor", String.valueOf(cursor));
        args.put("count", String.valueOf(pageSize));
        // Zero, the default, means no refresh time was set, so the key is left out.
        if (lastRefreshTime > 0) {
            args.put("lastRefreshTime", String.valueOf(lastRefreshTime));
        }
        request.startRequest(args);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setNextCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setLimit(int limit) {
        this.pageSize = limit;
    }

    public void setLastRefreshTime(long time) {
        this.lastRefreshTime = time;
    }
}
