/*
 * Keeps the library's data in one SQLite database opened by initDataSource, which must run before
 * any other method. Trainings are stored as Gson JSON and rebuilt on every query, and loadProgress
 * then lays the stored group status, percentage and local card ids over them. saveTrainings
 * matches the tables to the server's list, TrainingService reads and writes learned flags through
 * getLearnedCardIds and saveProgress, and history events pass through save, getLearningCardEvents
 * and delete until RestService has sent them.
 */
package com.ixberia.iom_learning_lib.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.ixberia.iom_learning_lib.model.enums.BoxStatus;
import com.ixberia.iom_learning_lib.model.enums.LearningCardEventType;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEvent;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.model.training.TrainingData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The library's SQLite database: trainings as the server sent them, the local progress of their
 * groups and cards (cards get their local id here), and the history events not yet sent.
 */
public final class PersistenceService {
    private static final String DATABASE_NAME = "iom_learning.db";
    private static final PersistenceService instance = new PersistenceService();

    private final Gson gson = new Gson();
    /**
     * Null until initDataSource runs; db(), and so every query, depends on it.
     */
    private SQLiteOpenHelper helper;

    private PersistenceService() {}

    public static PersistenceService getInstance() {
        return instance;
    }

    public void initDataSource(Context context) {
        // Calling init again closes the old helper first, releasing its connection before the new
        // one opens.
        if (helper != null) {
            helper.close();
        }
        // Uses the application context, so the helper does not keep the given context, such as an
        // activity, alive.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE training (id INTEGER PRIMARY KEY, data TEXT NOT NULL)");
                db.execSQL("CREATE TABLE progress_group (id INTEGER PRIMARY KEY, training_id INTEGER NOT NULL, status TEXT, percentage REAL)");
                // The AUTOINCREMENT id is the card's local id; reference_id is UNIQUE, so there is
                // one row per server card, and learned holds 1 or 0.
                db.execSQL("CREATE TABLE learning_card (id INTEGER PRIMARY KEY AUTOINCREMENT, reference_id INTEGER UNIQUE NOT NULL, "
                        + "training_id INTEGER NOT NULL, progress_group_id INTEGER NOT NULL, learned INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE learning_card_event (id INTEGER PRIMARY KEY AUTOINCREMENT, reference_id INTEGER, "
                        + "start_time INTEGER, duration INTEGER, correct INTEGER, type TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opens the database now, so onCreate runs and any open error surfaces here rather than on
        // the first query.
        helper.getWritableDatabase();
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /**
     * Stores the served trainings and removes the others with their progress. The local progress of
     * a training still served is kept; new groups start with the server's status, and the cards of
     * a group the server calls completed start as learned.
     */
    public void saveTrainings(List<TrainingData> trainings) {
        SQLiteDatabase db = db();
        // One transaction covers the whole list: if any step throws, endTransaction rolls all of
        // it back.
        db.beginTransaction();
        try {
            List<String> ids = new ArrayList<>();
            for (TrainingData data : trainings) {
                String trainingId = String.valueOf(data.getId());
                ids.add(trainingId);
                ContentValues training = new ContentValues();
                training.put("id", data.getId());
                training.put("data", gson.toJson(data));
                // REPLACE rewrites the JSON with the server's latest data.
                db.insertWithOnConflict("training", null, training, SQLiteDatabase.CONFLICT_REPLACE);
                for (ProgressGroup group : data.getProgressGroups()) {
                    ContentValues progress = new ContentValues();
                    progress.put("id", group.getId());
                    progress.put("training_id", data.getId());
                    progress.put("status", group.getStatus() != null ? group.getStatus().name() : BoxStatus.OPEN.name());
                    progress.put("percentage", group.getPercentage());
                    // IGNORE leaves an existing row as it is, which is how local progress survives
                    // a sync.
                    db.insertWithOnConflict("progress_group", null, progress, SQLiteDatabase.CONFLICT_IGNORE);
                    for (LearningCard card : group.getLearningCards()) {
                        ContentValues values = new ContentValues();
                        values.put("reference_id", card.getReferenceId());
                        values.put("training_id", data.getId());
                        values.put("progress_group_id", group.getId());
                        // Example: a new group the server sends as COMPLETED gets learned = 1 for
                        // each new card, while a card row already present keeps its flag and local
                        // id through IGNORE on the unique reference_id.
                        values.put("learned", group.getStatus() == BoxStatus.COMPLETED ? 1 : 0);
                        db.insertWithOnConflict("learning_card", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                }
            }
            // Ids are bound as string arguments; with three trainings the clause reads training_id
            // NOT IN (?,?,?).
            String notServed = "training_id NOT IN (" + placeholders(ids.size()) + ")";
            String[] args = ids.toArray(new String[0]);
            // Removes the trainings no longer served, with their groups and cards;
            // learning_card_event rows are not touched.
            db.delete("training", "id NOT IN (" + placeholders(ids.size()) + ")", args);
            db.delete("progress_group", notServed, args);
            db.delete("learning_card", notServed, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns count comma-separated question marks, so 3 gives ?,?,? and 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    public List<Training> getTrainings() {
        return queryTrainings(null, null);
    }

    public Training getTraining(long id) {
        List<Training> trainings = queryTrainings("id = ?", new String[]{String.valueOf(id)});
        return trainings.isEmpty() ? null : trainings.get(0);
    }

    public boolean isTrainingAvailable(Training training) {
        // Checks the database, not memory: false for null or for a training a later sync has
        // removed.
        return training != null && getTraining(training.getId()) != null;
    }

    private List<Training> queryTrainings(String selection, String[] args) {
        List<Training> trainings = new ArrayList<>();
        // Rows come ordered by training id, and each call parses fresh objects, so two calls never
        // share groups or cards.
        try (Cursor cursor = db().query("training", new String[]{"data"}, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                Training training = new Training(gson.fromJson(cursor.getString(0), TrainingData.class));
                for (ProgressGroup group : training.getProgressGroups()) {
                    loadProgress(group);
                }
                trainings.add(training);
            }
        }
        return trainings;
    }

    private void loadProgress(ProgressGroup group) {
        String[] groupId = {String.valueOf(group.getId())};
        try (Cursor cursor = db().query("progress_group", new String[]{"status", "percentage"}, "id = ?", groupId, null, null, null)) {
            // Without a progress row, the group keeps the status and percentage from its JSON.
            if (cursor.moveToFirst()) {
                // The column holds an enum name, as written by saveTrainings and saveProgress.
                group.setStatus(BoxStatus.valueOf(cursor.getString(0)));
                group.setPercentage(cursor.isNull(1) ? null : cursor.getDouble(1));
            }
        }
        // Maps server reference id to local id for the group's card rows.
        Map<Long, Long> ids = new HashMap<>();
        try (Cursor cursor = db().query("learning_card", new String[]{"reference_id", "id"}, "progress_group_id = ?", groupId, null, null, null)) {
            while (cursor.moveToNext()) {
                ids.put(cursor.getLong(0), cursor.getLong(1));
            }
        }
        for (LearningCard card : group.getLearningCards()) {
            // A card without a row gets null, since Map.get finds nothing.
            card.setId(ids.get(card.getReferenceId()));
        }
    }

    /**
     * Returns a new mutable set that the caller owns; TrainingService.update changes it to count
     * before saving.
     */
    public Set<Long> getLearnedCardIds(ProgressGroup group) {
        Set<Long> ids = new HashSet<>();
        try (Cursor cursor = db().query("learning_card", new String[]{"id"}, "progress_group_id = ? AND learned = 1",
                new String[]{String.valueOf(group.getId())}, null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    /**
     * Stores whether a card is learned together with its group's new status and percentage.
     */
    public void saveProgress(LearningCard card, boolean learned, ProgressGroup group) {
        SQLiteDatabase db = db();
        // The card flag and the group values change in one transaction, so a failure leaves both
        // as they were.
        db.beginTransaction();
        try {
            ContentValues cardValues = new ContentValues();
            cardValues.put("learned", learned ? 1 : 0);
            // Matches by local id, so the card must have been loaded with one.
            db.update("learning_card", cardValues, "id = ?", new String[]{String.valueOf(card.getId())});
            ContentValues groupValues = new ContentValues();
            // The group's status must already be set; TrainingService.update sets it just before
            // this call.
            groupValues.put("status", group.getStatus().name());
            groupValues.put("percentage", group.getPercentage());
            db.update("progress_group", groupValues, "id = ?", new String[]{String.valueOf(group.getId())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public LearningCardEvent createLearningCardEvent(long referenceId, long startTime, long duration, boolean correct,
                                                     LearningCardEventType type) {
        // Builds the event only; its id stays null and nothing is stored until save.
        return new LearningCardEvent(null, referenceId, startTime, duration, correct, type);
    }

    public void save(LearningCardEvent event) {
        ContentValues values = new ContentValues();
        values.put("reference_id", event.getReferenceId());
        values.put("start_time", event.getStartTime());
        values.put("duration", event.getDuration());
        values.put("correct", event.isCorrect() ? 1 : 0);
        values.put("type", event.getType().name());
        // insertOrThrow raises SQLException instead of returning -1, and the new row id becomes
        // the event's id.
        event.setId(db().insertOrThrow("learning_card_event", null, values));
    }

    public List<LearningCardEvent> getLearningCardEvents() {
        List<LearningCardEvent> events = new ArrayList<>();
        // Ordered by id, which AUTOINCREMENT makes the order of saving.
        try (Cursor cursor = db().query("learning_card_event", new String[]{"id", "reference_id", "start_time", "duration", "correct", "type"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // correct reads 1 as true and anything else as false; type is parsed from its
                // stored name.
                events.add(new LearningCardEvent(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3),
                        cursor.getInt(4) == 1, LearningCardEventType.valueOf(cursor.getString(5))));
            }
        }
        return events;
    }

    public void delete(List<LearningCardEvent> events) {
        // Runs one DELETE per event by its id, outside a transaction, so a failure midway leaves
        // the later events stored.
        for (LearningCardEvent event : events) {
            db().delete("learning_card_event", "id = ?", new String[]{String.valueOf(event.getId())});
        }
    }
}
