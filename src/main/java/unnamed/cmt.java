package unnamed;

/**
 * Another name of the app's {@link EventBus}; reach it through {@code cmt.getDefault()}.
 */
public class cmt extends EventBus {
    private cmt() {
    }
}
