package unnamed;

/**
 * Another name of the app's {@link EventBus}; reach it through {@code EventHub.getDefault()}.
 */
public class EventHub extends EventBus {
    /**
     * No instances. The inherited getDefault yields the app's single EventBus.
     */
    private EventHub() {
    }
}
