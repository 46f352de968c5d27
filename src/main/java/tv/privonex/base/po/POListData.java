/*
 * Holds one page of a list and the position of the next: a caller takes getList, and while hasMore
 * is true asks for more with the value of getNext_cursor or getOffset. Only list, next_cursor and
 * count have setters, so the other values come only from however the object was filled.
 */
package tv.privonex.base.po;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a list: the items, where the next page starts (next_cursor, offset) and whether there
 * is one (has_more). Some lists carry extra counts, and a topic's works carry the topic's fields.
 */
public class POListData<T> implements Serializable {

    /**
     * Null until set or filled; nothing here replaces it with an empty list, so callers must
     * handle null.
     */
    private List<T> list;
    private int next_cursor;
    /**
     * Read through hasMore; false by default, so a page without it ends the list.
     */
    private boolean has_more;
    private int offset;
    private int count;
    private long lastRefreshTime;
    private int new_follow_work_count;
    private int visitCount;
    private int visitCountDaily;
    /**
     * The topic as an object; id, name, content, image, viewers and priority below hold the same
     * kinds of values at the top level.
     */
    private POTopic topic;
    private int id;
    private String name;
    private String content;
    private String image;
    private int viewers;
    private int priority;
    private String text;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getNext_cursor() {
        return next_cursor;
    }

    public void setNext_cursor(int next_cursor) {
        this.next_cursor = next_cursor;
    }

    public boolean hasMore() {
        return has_more;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public int getNew_follow_work_count() {
        return new_follow_work_count;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public int getVisitCountDaily() {
        return visitCountDaily;
    }

    public POTopic getTopic() {
        return topic;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public int getViewers() {
        return viewers;
    }

    public int getPriority() {
        return priority;
    }

    public String getText() {
        return text;
    }
}
