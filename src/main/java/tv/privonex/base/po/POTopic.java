/*
 * Holds one topic's id, name, text, image, type, viewer count and priority as plain getters and
 * setters with no checks; every unset field stays null or 0. Serializable, so it can travel inside
 * a POListData page when that page is serialized.
 */
package tv.privonex.base.po;

import java.io.Serializable;

/**
 * A topic (hashtag) works are filed under.
 */
public class POTopic implements Serializable {

    /**
     * 0 until set; no value is reserved here for no topic.
     */
    private int id;
    private String name;
    private String content;
    private String image;
    private int type;
    private int viewers;
    private int priority;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewers() {
        return viewers;
    }

    public void setViewers(int viewers) {
        this.viewers = viewers;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
