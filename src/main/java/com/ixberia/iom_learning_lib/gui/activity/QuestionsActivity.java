/*
 * Runs a quiz over the learning cards of one progress group, showing one question fragment at a
 * time. Cards come from TrainingService.getNextQuestions into a queue that is refilled when it
 * runs dry, and the activity finishes when no card can be had. Each QuestionDoneEvent updates the
 * answered and correct counters, stores and uploads the result on a background thread and shows
 * the next card. When SHOW_QUESTION_PAUSE_DIALOG is set, a break dialog follows every tenth
 * answer. Group id, title, current card, queue and counters go into the instance state so a
 * recreated activity continues where it stopped.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityQuestionsBinding;
import com.ixberia.iom_learning_lib.events.ProgressGroupsChangedEvent;
import com.ixberia.iom_learning_lib.exception.NoSuchTrainingException;
import com.ixberia.iom_learning_lib.gui.events.QuestionDoneEvent;
import com.ixberia.iom_learning_lib.gui.fragment.QuestionFragment;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.enums.LearningCardEventType;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEvent;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionsActivity extends TrainingDependentActivity {
    /**
     * Request code given to the break dialog; handleDialogEvent decides by button type alone.
     */
    private static final int CONTINUE_DIALOG = 67;

    /**
     * Read back in onCreate from either the saved state or the launching intent, whereas
     * KEY_CURRENT_CARD_ID, KEY_QUEUE and KEY_COUNTS are only written by onSaveInstanceState and
     * always together.
     */
    public static final String KEY_PROGRESS_GROUP_ID = "KEY_PROGRESS_GROUP_ID";
    public static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_CURRENT_CARD_ID = "KEY_CURRENT_CARD_ID";
    private static final String KEY_QUEUE = "KEY_QUEUE";
    private static final String KEY_COUNTS = "KEY_COUNTS";

    private ActivityQuestionsBinding binding;

    ProgressGroup progressGroup;

    private LearningCard currentLearningCard;
    /**
     * Answers given, and answers that were right, since the activity started or since the last
     * break dialog; saved as a two-element array in that order.
     */
    private int totalCount;
    private int correctCount;

    /**
     * Cards still to show, head first; the current card has already been polled off it.
     */
    private Queue<LearningCard> learningCardQueue;

    public static void startActivity(Context context, Long progressGroupId, CharSequence title) {
        Intent questionsIntent = new Intent(context, QuestionsActivity.class);
        questionsIntent.putExtra(KEY_PROGRESS_GROUP_ID, progressGroupId);
        questionsIntent.putExtra(KEY_TITLE, title);
        context.startActivity(questionsIntent);
    }

    private long progressGroupId;

    private CharSequence title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getRootView and getToolbar read binding, so it is created before super.onCreate and
        // before anything that may ask for them.
        binding = ActivityQuestionsBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);

        AnalyticsHelper.setActivityName("Questions", this);

        try {
            // Restores the training state written by onSaveInstanceState; if no training exists,
            // the activity logs the error, finishes and skips the rest of onCreate.
            TrainingService.getInstance().onRestoreInstanceState(savedInstanceState);
        } catch (NoSuchTrainingException ex) {
            Logger.e(this, ex);
            finish();
            return;
        }

        // Bei Rotation oder Wiederherstellen nach Speicherübernahme weiter machen, ansonsten Liste leeren
        if (savedInstanceState == null) {
            if (learningCardQueue != null && !learningCardQueue.isEmpty()) {
                learningCardQueue.clear();
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = BundleHelper.getSavedStateOrExtrasFromIntent(this, savedInstanceState);

        // -1 when neither saved state nor intent carries a group id.
        progressGroupId = bundle.getLong(KEY_PROGRESS_GROUP_ID, -1);
        title = bundle.getCharSequence(KEY_TITLE, null);
        progressGroup = TrainingService.getInstance().getProgressGroup(progressGroupId);

        setTitle(title);
        // The fragment manager restores the shown question, so the queue, card and counters are
        // taken back instead of showing another card.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_CARD_ID)) {
            // Cards are saved only by id and looked up again, so queue order and counters survive
            // recreation while the card objects come from TrainingService.
            currentLearningCard = TrainingService.getInstance().getLearningCard(savedInstanceState.getLong(KEY_CURRENT_CARD_ID));
            learningCardQueue = new LinkedList<>();
            for (long id : savedInstanceState.getLongArray(KEY_QUEUE)) {
                learningCardQueue.add(TrainingService.getInstance().getLearningCard(id));
            }
            // Index 0 is totalCount and index 1 is correctCount, matching the array built in
            // onSaveInstanceState.
            totalCount = savedInstanceState.getIntArray(KEY_COUNTS)[0];
            correctCount = savedInstanceState.getIntArray(KEY_COUNTS)[1];
            return;
        }
        // loadNextQuestions has already called finish when it fails, so onCreate only has to stop.
        if (!this.loadNextQuestions()) {
            return;
        }

        showNextQuestionOrShowDialog();
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean loadNextQuestions() {
        Queue<LearningCard> queue;
        try {
            // Any exception from fetching the questions ends the quiz the same way as an empty
            // result.
            queue = TrainingService.getInstance().getNextQuestions(progressGroup);
            learningCardQueue = queue;
        } catch (Exception e) {
            finish();
            return false;
        }

        // Keine Fragen verfügbar
        if (queue == null || queue.isEmpty()) {
            finish();
            return false;
        }

        // Verhindern, dass die zuletzt gezeigte Frage direkt wieder als nächste kommt
        if (currentLearningCard != null) {
            // Reshuffles the whole queue until another card is at its head; a one-card queue is
            // left as is, so its card can come again. Example: queue [A, B] after A was shown;
            // each shuffle puts B first with chance one half, and the loop stops as soon as it
            // does.
            while (learningCardQueue.size() > 1) {
                if (!currentLearningCard.getId().equals(learningCardQueue.peek().getId())) {
                    break;
                }
                // Collections.shuffle needs a List, so the queue is cast to LinkedList;
                // getNextQuestions has to return one for this to run.
                Collections.shuffle((LinkedList) learningCardQueue);
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, rotation included, so subscribers to ProgressGroupsChangedEvent
        // hear of it each time.
        Bus.getInstance().post(new ProgressGroupsChangedEvent());
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong(KEY_PROGRESS_GROUP_ID, progressGroupId);
        outState.putCharSequence(KEY_TITLE, title);
        // Card, queue and counters exist only once a card has been shown; saving them as a group
        // lets onCreate test KEY_CURRENT_CARD_ID alone.
        if (currentLearningCard != null) {
            outState.putLong(KEY_CURRENT_CARD_ID, currentLearningCard.getId());
            outState.putLongArray(KEY_QUEUE, learningCardQueue.stream().mapToLong(LearningCard::getId).toArray());
            outState.putIntArray(KEY_COUNTS, new int[]{totalCount, correctCount});
        }
        // Paired with TrainingService.onRestoreInstanceState in onCreate.
        TrainingService.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves like the back button.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void showNextQuestionOrShowDialog() {
        //Zehn Fragen sind durchgespielt, daher zeigen wir dem Nutzer seine Statistik in einem Dialog und lassen ihn die Wahl ob er aufhören will.
        if (showNextQuestion() && IOMApplication.SHOW_QUESTION_PAUSE_DIALOG) {
            // Example: the tenth QuestionDoneEvent makes totalCount 10, the dialog reports
            // correctCount out of 10, and both counters restart at 0. On the first call from
            // onCreate totalCount is 0, so no dialog appears.
            if (totalCount > 0 && (totalCount % 10) == 0 ){
                EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, CONTINUE_DIALOG, null, getString(R.string.question_take_break, correctCount, totalCount), R.string.question_take_break_no, R.string.question_take_break_yes)
                        .show(getSupportFragmentManager(), null);

                totalCount = 0;
                correctCount = 0;
            }
        }
    }

    private boolean showNextQuestion() {
        // hole nächste (zufällige) Frage
        if (learningCardQueue.isEmpty()) {
            // If the refill finds nothing, loadNextQuestions has already called finish.
            loadNextQuestions();
        }

        // poll returns null on an empty queue, which the check below turns into finish and false,
        // so no break dialog follows.
        currentLearningCard = learningCardQueue.poll();

        // Wenn keine Frage mehr vorhanden ist, Activity schließen.
        if (currentLearningCard == null) {
            finish();
            return false;
        }

        // Frage anzeigen
        getSupportFragmentManager().beginTransaction().replace(R.id.content, QuestionFragment.Companion.newInstance(currentLearningCard.getId())).commit();

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDialogEvent(EventAlertDialogFragment.AlertDialogButtonEvent event) {
        // Only POSITIVE keeps the quiz running; any other button type finishes the activity.
        switch (event.getType()) {
            case POSITIVE:
                // The next question is already shown beneath the dialog.
                break;
            default:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQuestionDoneEvent(QuestionDoneEvent event) {
        // totalCount counts every answer and correctCount only right ones; both feed the break
        // dialog text.
        totalCount++;

        if (event.wasCorrect()) {
            correctCount++;
        }

        // Started before the next card is shown; the work runs on its own thread and does not hold
        // up the UI.
        sendResultAndHistory(event);

        showNextQuestionOrShowDialog();
    }

    private void sendResultAndHistory(final QuestionDoneEvent event) {
        // Storage and network calls run off the main thread. The event is saved first and then
        // history events are sent; the results upload sits in its own try so it still runs when
        // the first step fails. Failures are only logged.
        new Thread() {
            @Override
            public void run() {
                LearningCardEvent learningCardEvent = PersistenceService.getInstance()
                        .createLearningCardEvent(event.getReferenceId(), event.getStartTime(), event.getDuration(), event.wasCorrect(),
                                LearningCardEventType.NORMAL);
                try {
                    PersistenceService.getInstance().save(learningCardEvent);
                    RestService.sendHistoryEvents();
                } catch (Exception e) {
                    Logger.e(this, e);
                }

                try {
                    TrainingService.getInstance().sendResultsBlocking();
                } catch (Exception e) {
                    Logger.e(this, e);
                }
            }
        }.start();
    }
}
