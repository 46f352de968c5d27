package unnamed;

import android.util.Log;

import org.greenrobot.eventbus.EventBusException;

/**
 * The app's event bus: one facade over greenrobot's default EventBus. Subscribers mark their
 * methods with {@code @org.greenrobot.eventbus.Subscribe}. The other bus names (EventHub,
 * BusProvider, ...) extend this class and reach the same bus.
 */
public class EventBus {
    private static final String TAG = "EventBus";

    /**
     * The subclasses inherit the static getDefault, so each of them returns this same EventBus
     * instance.
     */
    private static final EventBus DEFAULT = new EventBus();

    protected EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    private static org.greenrobot.eventbus.EventBus bus() {
        // Every call goes to greenrobot's process-wide default bus, so all facades share
        // subscribers and events.
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    /**
     * Registers the subscriber. A subscriber without any @Subscribe method, or one that is already
     * registered, is left as it is instead of failing.
     */
    public void register(Object subscriber) {
        try {
            bus().register(subscriber);
        } catch (EventBusException e) {
            Log.w(TAG, "not registered: " + e.getMessage());
        }
    }

    public void unregister(Object subscriber) {
        bus().unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus().isRegistered(subscriber);
    }

    public void post(Object event) {
        bus().post(event);
    }

}
