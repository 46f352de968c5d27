package unnamed;

/**
 * Another name of the app's {@link EventBus}; reach it through {@code EventCenter.getDefault()}.
 */
public class EventCenter extends EventBus {
    /**
     * No instances. The inherited getDefault returns the one shared EventBus.
     */
    private EventCenter() {
    }
}
