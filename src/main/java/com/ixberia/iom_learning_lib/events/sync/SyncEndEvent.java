package com.ixberia.iom_learning_lib.events.sync;

/**
 * Posted when a sync has ended, whether or not the server could be reached.
 */
public class SyncEndEvent {
}
