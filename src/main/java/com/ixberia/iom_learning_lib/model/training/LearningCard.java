/*
 * Read and written by Gson inside the training JSON, then given its local id by
 * PersistenceService.loadProgress.
 */
package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.model.enums.LearningCardType;

import java.util.ArrayList;
import java.util.List;

/**
 * A question card. The id is the local one, given when the card is stored; the reference id is
 * the server's.
 */
public class LearningCard {
    /**
     * transient, so the stored training JSON never holds it; it is null for a card with no
     * learning_card row.
     */
    private transient Long id;
    private long referenceId;
    private LearningCardType type;
    private String question;
    /**
     * Stays empty when the JSON lacks the field, because Gson uses the no-argument constructor,
     * which runs this initializer.
     */
    private List<AnswerOption> answerOptions = new ArrayList<>();
    private String descriptionText;
    private String descriptionImage;
    private Video descriptionVideo;
    private Video videoResource;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getReferenceId() {
        return referenceId;
    }

    public LearningCardType getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public List<AnswerOption> getAnswerOptions() {
        return answerOptions;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getDescriptionImage() {
        return descriptionImage;
    }

    public Video getDescriptionVideo() {
        return descriptionVideo;
    }

    public Video getVideoResource() {
        return videoResource;
    }
}
