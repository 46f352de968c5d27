package unnamed;

/**
 * Another name of the app's {@link EventBus}; reach it through {@code BusProvider.getInstance()}.
 */
public class BusProvider extends EventBus {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final BusProvider INSTANCE = new BusProvider();

    private BusProvider() {
    }

    public static BusProvider getInstance() {
        return INSTANCE;
    }
}
