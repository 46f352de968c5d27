package unnamed;

/**
 * Another name of the app's {@link EventBus}; reach it through {@code EventBusManager.getDefault()}.
 */
public class EventBusManager extends EventBus {
    /**
     * Never instantiated. Calls go through the inherited getDefault, the shared bus.
     */
    private EventBusManager() {
    }
}
