package com.ixberia.iom_learning_lib.events;

/**
 * Carries no data; its type alone signals that a training is no longer available.
 */
public class TrainingNoLongerAvailableEvent {
}
