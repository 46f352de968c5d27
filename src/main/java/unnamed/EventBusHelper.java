package unnamed;

/**
 * Another name of the app's {@link EventBus}; reach it through {@code EventBusHelper.getDefault()}.
 */
public class EventBusHelper extends EventBus {
    /**
     * No instances. getDefault is inherited and returns the shared EventBus.
     */
    private EventBusHelper() {
    }
}
