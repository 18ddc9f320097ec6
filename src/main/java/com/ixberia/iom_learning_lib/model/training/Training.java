package com.ixberia.iom_learning_lib.model.training;

import java.util.List;

/**
 * A stored training: the server's data with the local progress of its groups and cards.
 */
public class Training {
    private final Long id;
    private final TrainingData training;

    public Training(TrainingData training) {
        this.id = training.getId();
        this.training = training;
    }

    public Long getId() {
        return id;
    }

    public TrainingData getTraining() {
        return training;
    }

    public List<ProgressGroup> getProgressGroups() {
        return training.getProgressGroups();
    }

    public boolean isFinalExamPassed() {
        return training.isFinalExamPassed();
    }
}
