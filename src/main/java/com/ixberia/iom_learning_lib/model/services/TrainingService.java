/*
 * Keeps the training the user works on in memory and applies answers to it, reading and writing
 * progress through PersistenceService. Most lookups walk currentTraining's groups and cards, so a
 * current training must first be set by setCurrentTraining or onRestoreInstanceState. update
 * recounts a group from the stored learned ids and writes the card and the group back together;
 * sendResultsBlocking then reports each group's status and percentage to the server.
 */
package com.ixberia.iom_learning_lib.model.services;

import android.os.Bundle;

import com.ixberia.iom_learning_lib.exception.NoSuchTrainingException;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.enums.BoxStatus;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The training the user works on and its learning logic. A card is learned once answered right
 * and open again once answered wrong; a group's percentage is the share of its cards learned, and
 * the group is COMPLETED when all are. The next questions of a group are its cards not learned.
 */
public final class TrainingService {
    private static final String KEY_CURRENT_TRAINING_ID = "KEY_CURRENT_TRAINING_ID";
    private static final TrainingService instance = new TrainingService();

    private Training currentTraining;

    private TrainingService() {}

    public static TrainingService getInstance() {
        return instance;
    }

    public boolean isCurrentTrainingSet() {
        return currentTraining != null;
    }

    public Training getCurrentTraining() {
        return currentTraining;
    }

    public void setCurrentTraining(Training training) {
        currentTraining = training;
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only the id goes into the bundle; restore reloads the training from the database.
        if (currentTraining != null) {
            outState.putLong(KEY_CURRENT_TRAINING_ID, currentTraining.getId());
        }
    }

    /**
     * Reloads the current training from the database, by the id in the bundle if it holds one.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) throws NoSuchTrainingException {
        // The bundle's id wins over the training in memory; with neither, id stays null and the
        // exception below is thrown.
        Long id = currentTraining != null ? currentTraining.getId() : null;
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_TRAINING_ID)) {
            id = savedInstanceState.getLong(KEY_CURRENT_TRAINING_ID);
        }
        // Loading builds new objects, so cards held from the previous training no longer match
        // getProgressGroupOf, which compares by identity.
        Training training = id != null ? PersistenceService.getInstance().getTraining(id) : null;
        if (training == null) {
            throw new NoSuchTrainingException("No training " + id);
        }
        currentTraining = training;
    }

    public boolean isChatAvailableForCurrentTraining() {
        return currentTraining != null && currentTraining.getTraining().isChatEnabled();
    }

    public ProgressGroup getProgressGroup(long id) {
        // The group's Long id is unboxed and compared by value; null is returned when no group
        // matches.
        for (ProgressGroup group : currentTraining.getProgressGroups()) {
            if (group.getId() == id) {
                return group;
            }
        }
        return null;
    }

    private ProgressGroup getProgressGroupOf(LearningCard card) {
        for (ProgressGroup group : currentTraining.getProgressGroups()) {
            // contains uses equals, which LearningCard does not override, so the card must be the
            // very object held by currentTraining.
            if (group.getLearningCards().contains(card)) {
                return group;
            }
        }
        return null;
    }

    public LinkedList<LearningCard> getNextQuestions(ProgressGroup group) {
        // These are local card ids; a card whose id is not in the set, including one with no local
        // id, is returned, in the group's order.
        Set<Long> learned = PersistenceService.getInstance().getLearnedCardIds(group);
        LinkedList<LearningCard> questions = new LinkedList<>();
        for (LearningCard card : group.getLearningCards()) {
            if (!learned.contains(card.getId())) {
                questions.add(card);
            }
        }
        return questions;
    }

    public void update(LearningCard card, boolean correct) throws PersistenceException {
        ProgressGroup group = getProgressGroupOf(card);
        try {
            // The set is new on each call, so changing it here does not touch the database until
            // saveProgress.
            Set<Long> learned = PersistenceService.getInstance().getLearnedCardIds(group);
            if (correct) {
                // Adding an id already present leaves the count alone, so repeated right answers
                // do not raise the percentage.
                learned.add(card.getId());
            } else {
                learned.remove(card.getId());
            }
            int total = group.getLearningCards().size();
            // Example: 4 cards with 2 learned and a right answer on a third give 100.0 * 3 / 4 =
            // 75.0 and OPEN; the fourth gives 100.0 and COMPLETED.
            group.setPercentage(100.0 * learned.size() / total);
            group.setStatus(learned.size() == total ? BoxStatus.COMPLETED : BoxStatus.OPEN);
            PersistenceService.getInstance().saveProgress(card, correct, group);
        } catch (RuntimeException e) {
            throw new PersistenceException(e);
        }
    }

    public LearningCard getLearningCard(long id) {
        for (ProgressGroup group : currentTraining.getProgressGroups()) {
            for (LearningCard card : group.getLearningCards()) {
                if (card.getId() == id) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * Searches by the server's id and returns the first match across the groups in order, or null.
     */
    public LearningCard getLearningCardByReferenceId(long referenceId) {
        for (ProgressGroup group : currentTraining.getProgressGroups()) {
            for (LearningCard card : group.getLearningCards()) {
                if (card.getReferenceId() == referenceId) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * Sends the current training's progress to the server. Blocks.
     */
    public void sendResultsBlocking() throws IOException {
        // Builds {trainingId, progressGroups: [{id, status, percentage}, ...]}, which Gson writes
        // as a JSON object with each status as its constant name.
        List<Map<String, Object>> groups = new ArrayList<>();
        for (ProgressGroup group : currentTraining.getProgressGroups()) {
            Map<String, Object> result = new HashMap<>();
            result.put("id", group.getId());
            result.put("status", group.getStatus());
            result.put("percentage", group.getPercentage());
            groups.add(result);
        }
        Map<String, Object> results = new HashMap<>();
        results.put("trainingId", currentTraining.getId());
        results.put("progressGroups", groups);
        // Only the HTTP status is checked; the result code in the body is not read.
        if (!RestService.createService().sendResults(results).execute().isSuccessful()) {
            throw new IOException("Results not accepted");
        }
    }
}
