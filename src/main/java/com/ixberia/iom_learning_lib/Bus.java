/*
 * Returns EventBus's process-wide default instance, so posters and subscribers share one bus.
 */
package com.ixberia.iom_learning_lib;

import org.greenrobot.eventbus.EventBus;

/**
 * The library's event bus.
 */
public final class Bus {
    private Bus() {}

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
