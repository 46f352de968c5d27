package unnamed;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives the pages of a list presenter. Presenters and screens use several names for the same
 * two events, a first page (refresh) and a further page (more). Each name is a default method: a
 * call to one that the screen does not implement goes on to the first name of the same event that
 * the screen does implement (see Ring).
 */
public interface ListCallback<T> {

    // ---- first page ----

    default void onListLoaded(boolean success, T data) {
        Ring.REFRESH.pass(this, "onListLoaded", success, data);
    }

    default void onRefresh(boolean success, T data) {
        Ring.REFRESH.pass(this, "onRefresh", success, data);
    }

    default void onDataLoaded(boolean success, T data) {
        Ring.REFRESH.pass(this, "onDataLoaded", success, data);
    }

    default void onRefreshResult(boolean success, Object data) {
        Ring.REFRESH.pass(this, "onRefreshResult", success, data);
    }

    default void onFirstPageResult(boolean success, Object data) {
        Ring.REFRESH.pass(this, "onFirstPageResult", success, data);
    }

    default void onRefreshData(boolean success, Object data) {
        Ring.REFRESH.pass(this, "onRefreshData", success, data);
    }

    default void onRefreshLoaded(boolean success, T data) {
        Ring.REFRESH.pass(this, "onRefreshLoaded", success, data);
    }

    default void onListRefreshed(boolean success, T data) {
        Ring.REFRESH.pass(this, "onListRefreshed", success, data);
    }

    default void onWorksPage(boolean success, T data) {
        Ring.REFRESH.pass(this, "onWorksPage", success, data);
    }

    default void onWorksUpdated(boolean success, T data) {
        Ring.REFRESH.pass(this, "onWorksUpdated", success, data);
    }

    default void onCommentsLoaded(boolean success, T data) {
        Ring.REFRESH.pass(this, "onCommentsLoaded", success, data);
    }

    default void onCommentsReloaded(boolean success, T data) {
        Ring.REFRESH.pass(this, "onCommentsReloaded", success, data);
    }

    default void onRefreshComments(boolean success, T data) {
        Ring.REFRESH.pass(this, "onRefreshComments", success, data);
    }

    default void handleRefresh(boolean success, T data) {
        Ring.REFRESH.pass(this, "handleRefresh", success, data);
    }

    default void onRefreshSuccess(boolean success, T data) {
        Ring.REFRESH.pass(this, "onRefreshSuccess", success, data);
    }

    default void refreshList(boolean success, T data) {
        Ring.REFRESH.pass(this, "refreshList", success, data);
    }

    default void onUserListLoaded(boolean success, T data) {
        Ring.REFRESH.pass(this, "onUserListLoaded", success, data);
    }

    // ---- further page ----

    default void onMoreLoaded(boolean success, T data) {
        Ring.MORE.pass(this, "onMoreLoaded", success, data);
    }

    default void onLoadMore(boolean success, T data) {
        Ring.MORE.pass(this, "onLoadMore", success, data);
    }

    default void onMoreDataLoaded(boolean success, T data) {
        Ring.MORE.pass(this, "onMoreDataLoaded", success, data);
    }

    default void onLoadMoreResult(boolean success, Object data) {
        Ring.MORE.pass(this, "onLoadMoreResult", success, data);
    }

    default void onLoadMoreData(boolean success, Object data) {
        Ring.MORE.pass(this, "onLoadMoreData", success, data);
    }

    default void onWorksPageAppended(boolean success, T data) {
        Ring.MORE.pass(this, "onWorksPageAppended", success, data);
    }

    default void onWorksLoaded(boolean success, T data) {
        Ring.MORE.pass(this, "onWorksLoaded", success, data);
    }

    default void onMoreCommentsLoaded(boolean success, T data) {
        Ring.MORE.pass(this, "onMoreCommentsLoaded", success, data);
    }

    default void onLoadMoreComments(boolean success, T data) {
        Ring.MORE.pass(this, "onLoadMoreComments", success, data);
    }

    default void handleLoadMore(boolean success, T data) {
        Ring.MORE.pass(this, "handleLoadMore", success, data);
    }

    default void onLoadMoreSuccess(boolean success, T data) {
        Ring.MORE.pass(this, "onLoadMoreSuccess", success, data);
    }

    default void loadMoreList(boolean success, T data) {
        Ring.MORE.pass(this, "loadMoreList", success, data);
    }

    default void updateUserList(boolean success, T data) {
        Ring.MORE.pass(this, "updateUserList", success, data);
    }

    /**
     * The names of one event in order. pass() hands a call made to one name (that the receiver does
     * not implement) to the first name after it, going round, that the receiver's class implements;
     * if none is implemented the call is dropped. onListLoaded ends the ring of further pages as
     * well, for the screens that use it, with onListRefreshed, as their pair.
     */
    final class Ring {
        static final Ring REFRESH = new Ring("onListLoaded", "onRefresh", "onDataLoaded", "onRefreshResult",
                "onFirstPageResult", "onRefreshData", "onRefreshLoaded", "onListRefreshed", "onWorksPage",
                "onWorksUpdated", "onCommentsLoaded", "onCommentsReloaded", "onRefreshComments", "handleRefresh",
                "onRefreshSuccess", "refreshList", "onUserListLoaded");
        static final Ring MORE = new Ring("onMoreLoaded", "onLoadMore", "onMoreDataLoaded", "onLoadMoreResult",
                "onLoadMoreData", "onWorksPageAppended", "onWorksLoaded", "onMoreCommentsLoaded",
                "onLoadMoreComments", "handleLoadMore", "onLoadMoreSuccess", "loadMoreList", "updateUserList",
                "onListLoaded");

        private final String[] names;
        private final Map<String, String> targets = new ConcurrentHashMap<>();

        private Ring(String... names) {
            this.names = names;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void pass(ListCallback callback, String from, boolean success, Object data) {
            String key = callback.getClass().getName() + "#" + from;
            String target = targets.get(key);
            if (target == null) {
                target = findTarget(callback.getClass(), from);
                targets.put(key, target);
            }
            if (target.length() > 0) {
                invoke(callback, target, success, data);
            }
        }

        private String findTarget(Class<?> cls, String from) {
            int start = 0;
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(from)) {
                    start = i;
                }
            }
            for (int k = 1; k < names.length; k++) {
                String name = names[(start + k) % names.length];
                if (!name.equals(from) && isImplemented(cls, name)) {
                    return name;
                }
            }
            return "";
        }

        private static boolean isImplemented(Class<?> cls, String name) {
            try {
                Method m = cls.getMethod(name, boolean.class, Object.class);
                return !m.getDeclaringClass().isInterface();
            } catch (NoSuchMethodException e) {
                return false;
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static void invoke(ListCallback c, String name, boolean s, Object d) {
            switch (name) {
                case "onListLoaded": c.onListLoaded(s, d); break;
                case "onRefresh": c.onRefresh(s, d); break;
                case "onDataLoaded": c.onDataLoaded(s, d); break;
                case "onRefreshResult": c.onRefreshResult(s, d); break;
                case "onFirstPageResult": c.onFirstPageResult(s, d); break;
                case "onRefreshData": c.onRefreshData(s, d); break;
                case "onRefreshLoaded": c.onRefreshLoaded(s, d); break;
                case "onListRefreshed": c.onListRefreshed(s, d); break;
                case "onWorksPage": c.onWorksPage(s, d); break;
                case "onWorksUpdated": c.onWorksUpdated(s, d); break;
                case "onCommentsLoaded": c.onCommentsLoaded(s, d); break;
                case "onCommentsReloaded": c.onCommentsReloaded(s, d); break;
                case "onRefreshComments": c.onRefreshComments(s, d); break;
                case "handleRefresh": c.handleRefresh(s, d); break;
                case "onRefreshSuccess": c.onRefreshSuccess(s, d); break;
                case "refreshList": c.refreshList(s, d); break;
                case "onUserListLoaded": c.onUserListLoaded(s, d); break;
                case "onMoreLoaded": c.onMoreLoaded(s, d); break;
                case "onLoadMore": c.onLoadMore(s, d); break;
                case "onMoreDataLoaded": c.onMoreDataLoaded(s, d); break;
                case "onLoadMoreResult": c.onLoadMoreResult(s, d); break;
                case "onLoadMoreData": c.onLoadMoreData(s, d); break;
                case "onWorksPageAppended": c.onWorksPageAppended(s, d); break;
                case "onWorksLoaded": c.onWorksLoaded(s, d); break;
                case "onMoreCommentsLoaded": c.onMoreCommentsLoaded(s, d); break;
                case "onLoadMoreComments": c.onLoadMoreComments(s, d); break;
                case "handleLoadMore": c.handleLoadMore(s, d); break;
                case "onLoadMoreSuccess": c.onLoadMoreSuccess(s, d); break;
                case "loadMoreList": c.loadMoreList(s, d); break;
                case "updateUserList": c.updateUserList(s, d); break;
                default: break;
            }
        }
    }
}
