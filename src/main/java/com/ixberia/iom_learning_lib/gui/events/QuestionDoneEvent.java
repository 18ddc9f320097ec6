/*
 * Immutable event for one answered question: whether it was correct, a start time, a reference id
 * and a duration. All four are set once in the constructor and read through getters.
 */
package com.ixberia.iom_learning_lib.gui.events;

public class QuestionDoneEvent {
    private final boolean wasCorrect;
    private final long startTime;
    private final long referenceId;
    private final long duration;

    public QuestionDoneEvent(boolean wasCorrect, long startTime, long referenceId, long duration) {
        this.wasCorrect = wasCorrect;
        this.startTime = startTime;
        this.referenceId = referenceId;
        this.duration = duration;
    }

    public boolean wasCorrect() {
        return wasCorrect;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getReferenceId() {
        return referenceId;
    }

    public long getDuration() {
        return duration;
    }
}
