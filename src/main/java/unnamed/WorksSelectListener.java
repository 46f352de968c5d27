package unnamed;

/**
 * Works list callback of the topic page, with the taps on the header's two tabs (the works in
 * the topic, the most liked ones).
 */
public interface WorksSelectListener<T> extends ListCallback<T> {
    void onInTabSelected();
    void onLikeTabSelected();
}
