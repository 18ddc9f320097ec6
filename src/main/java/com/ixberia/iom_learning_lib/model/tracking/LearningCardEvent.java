/*
 * Holds one recorded answer to a card as PersistenceService stores it in the event table and
 * RestService sends it in the history list.
 */
package com.ixberia.iom_learning_lib.model.tracking;

import com.ixberia.iom_learning_lib.model.enums.LearningCardEventType;

/**
 * One answer to a card, kept until the server has accepted it.
 */
public class LearningCardEvent {
    /**
     * transient, so Gson leaves it out of the history JSON; it stays null until
     * PersistenceService.save sets the row id, which delete later matches.
     */
    private transient Long id;
    /**
     * The card's server id, not its local one.
     */
    private final long referenceId;
    private final long startTime;
    private final long duration;
    private final boolean correct;
    private final LearningCardEventType type;

    public LearningCardEvent(Long id, long referenceId, long startTime, long duration, boolean correct, LearningCardEventType type) {
        this.id = id;
        this.referenceId = referenceId;
        this.startTime = startTime;
        this.duration = duration;
        this.correct = correct;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getReferenceId() {
        return referenceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isCorrect() {
        return correct;
    }

    public LearningCardEventType getType() {
        return type;
    }
}
