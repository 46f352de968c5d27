package unnamed;

/**
 * Another name of the app's {@link EventBus}; reach it through {@code AppEventBus.getDefault()}.
 */
public class AppEventBus extends EventBus {
    /**
     * Private and empty, so no instance is made here; callers use the inherited static
     * getDefault().
     */
    private AppEventBus() {
    }
}
