/*
 * Mirrors a training's JSON: Retrofit's Gson converter parses the server's list into it, and
 * PersistenceService writes the same object to the training table and rebuilds it from there. Its
 * groups and cards are live objects that loadProgress and TrainingService change in place.
 */
package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.model.enums.LearningAlgorithm;

import java.util.ArrayList;
import java.util.List;

/**
 * A training as the server sends it (read and written with Gson).
 */
public class TrainingData {
    private long id;
    private String title;
    private String color;
    /**
     * Read by Gson from the constant name, such as CLASSIC.
     */
    private LearningAlgorithm learningAlgorithm;
    private long openUntil;
    private long startDate;
    private String logo;
    private boolean finalExamEnabled;
    private boolean finalExamPassed;
    private boolean duelEnabled;
    private boolean chatEnabled;
    private String description;
    private List<Document> documents = new ArrayList<>();
    /**
     * Empty rather than null when the JSON lacks the list, because Gson runs the field
     * initializers.
     */
    private List<ProgressGroup> progressGroups = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public LearningAlgorithm getLearningAlgorithm() {
        return learningAlgorithm;
    }

    public long getOpenUntil() {
        return openUntil;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isFinalExamEnabled() {
        return finalExamEnabled;
    }

    public boolean isFinalExamPassed() {
        return finalExamPassed;
    }

    public boolean isDuelEnabled() {
        return duelEnabled;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public String getDescription() {
        return description;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public List<ProgressGroup> getProgressGroups() {
        return progressGroups;
    }

    /**
     * static, so Gson can create it without an outer TrainingData.
     */
    public static class Document {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
