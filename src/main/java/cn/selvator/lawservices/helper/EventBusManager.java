package cn.selvator.lawservices.helper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Registers and unregisters subscribers, tolerating objects without @Subscribe methods and
 * repeated or unmatched calls.
 */
public final class EventBusManager {

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // no @Subscribe method: nothing to deliver
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
