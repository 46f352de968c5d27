package unnamed;

/**
 * Visitor list callback whose first page also carries the server's tips text.
 */
public interface VisitorListListener<T> extends ListCallback<T> {

    void onVisitorsLoaded(boolean success, T data, String tips);
}
