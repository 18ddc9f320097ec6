/*
 * Holds a group of cards from the training JSON; status and percentage come from the server, then
 * are overwritten by stored progress and by TrainingService.update.
 */
package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.model.enums.BoxStatus;

import java.util.ArrayList;
import java.util.List;

public class ProgressGroup {
    private Long id;
    private String title;
    private Long nextId;
    /**
     * May be null until set; PersistenceService stores a null status as OPEN.
     */
    private BoxStatus status;
    /**
     * Null when neither the server nor the database gave a value.
     */
    private Double percentage;
    private List<LearningCard> learningCards = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Long getNextId() {
        return nextId;
    }

    public BoxStatus getStatus() {
        return status;
    }

    public void setStatus(BoxStatus status) {
        this.status = status;
    }

    public Double getPercentage() {
        return percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public List<LearningCard> getLearningCards() {
        return learningCards;
    }
}
