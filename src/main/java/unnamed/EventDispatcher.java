package unnamed;

/**
 * Another name of the app's {@link EventBus}; reach it through {@code EventDispatcher.getDefault()}.
 */
public class EventDispatcher extends EventBus {
    /**
     * Not instantiable. Use the inherited getDefault, which returns the shared bus.
     */
    private EventDispatcher() {
    }
}
