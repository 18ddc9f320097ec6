/*
 * Drives QuestionsActivity through progress groups and checks what it stores locally and sends to
 * the server. The static helpers question, answers, click and answer are shared with
 * DuelActivityTest: they find the current QuestionFragment's binding, read its adapter items, tap
 * an answer row and answer a whole card. Before each test the lengths of the server's history and
 * results arrays are recorded, so sent returns only entries added during that test. Group 12 of
 * training 1 holds the cards with reference ids 1201 and 1202, and group 41 of training 4 has a
 * description video.
 */
package com.ixberia.iom_learning_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonElement;
import com.ixberia.iom_learning_lib.databinding.FragmentQuestionBinding;
import com.ixberia.iom_learning_lib.gui.activity.QuestionsActivity;
import com.ixberia.iom_learning_lib.gui.activity.VideoActivity;
import com.ixberia.iom_learning_lib.gui.adapter.QuestionAdapter;
import com.ixberia.iom_learning_lib.gui.entities.Answer;
import com.ixberia.iom_learning_lib.gui.fragment.QuestionFragment;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.model.enums.BoxStatus;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.model.training.Video;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

public class QuestionsActivityTest extends AppTest {
    private QuestionsActivity startGroup(long trainingId, long groupId) throws Exception {
        useTraining(trainingId);
        return start(QuestionsActivity.class, new Intent().putExtra(QuestionsActivity.KEY_PROGRESS_GROUP_ID, groupId));
    }

    /**
     * Idling first lets a newly shown fragment attach; get throws NoSuchElementException when no
     * QuestionFragment is present.
     */
    static FragmentQuestionBinding question(androidx.fragment.app.FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        return ((QuestionFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QuestionFragment).findFirst().get()).getBinding();
    }

    static List<Answer> answers(FragmentQuestionBinding question) {
        return ((QuestionAdapter) question.recyclerView.getAdapter()).getItems();
    }

    /**
     * The position is an adapter position, and answer index i sits at position i + 1; the layout
     * creates the view holders, so findViewHolderForAdapterPosition returns a holder.
     */
    static void click(FragmentQuestionBinding question, int position) {
        question.recyclerView.measure(0, 0);
        question.recyclerView.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder holder = question.recyclerView.findViewHolderForAdapterPosition(position);
        holder.itemView.performClick();
    }

    /** Selects the right answers (or the wrong ones), checks and goes on; returns the card's question. */
    static String answer(androidx.fragment.app.FragmentActivity activity, boolean right) {
        FragmentQuestionBinding question = question(activity);
        List<Answer> answers = answers(question);
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).getAnswerOption().isCorrect() == right) {
                click(question, i + 1);
            }
        }
        // The first press checks the selection and the second moves on to the next card.
        question.bottomButtonLayout.bottomButton.performClick();
        question.bottomButtonLayout.bottomButton.performClick();
        // The first option's text stands for the card, which lets callers tell consecutive cards
        // apart.
        return answers.get(0).getAnswerOption().getText();
    }

    /**
     * These offsets are set in countWhatWasSentBefore and read by sent.
     */
    private int historyBefore;
    private int resultsBefore;

    /** What the server replacement received in this test. */
    private List<JsonElement> sent(String kind) {
        List<JsonElement> all = new ArrayList<>();
        serverState().getAsJsonArray(kind).forEach(all::add);
        // The list is sliced from the recorded offset; for example, 3 history entries before the
        // test and 5 now return the last 2.
        return all.subList(kind.equals("history") ? historyBefore : resultsBefore, all.size());
    }

    @org.junit.Before
    public void countWhatWasSentBefore() {
        historyBefore = serverState().getAsJsonArray("history").size();
        resultsBefore = serverState().getAsJsonArray("results").size();
    }

    @Test
    public void answeringAGroupToTheEndStoresAndSendsTheProgress() throws Exception {
        QuestionsActivity activity = startGroup(1, 12);
        answer(activity, true);
        answer(activity, true);
        // Two correct answers complete group 12, so the screen finishes.
        assertTrue(activity.isFinishing());

        // History and results are sent in the background, so the test waits until two of each have
        // arrived.
        waitFor(() -> sent("history").size() == 2 && sent("results").size() == 2);
        List<Long> answered = new ArrayList<>();
        for (JsonElement event : sent("history")) {
            answered.add(event.getAsJsonObject().get("referenceId").getAsLong());
            assertTrue(event.getAsJsonObject().get("correct").getAsBoolean());
        }
        assertEquals(List.of(1201L, 1202L), answered);
        // The local event queue is empty once the events have reached the server.
        assertTrue(PersistenceService.getInstance().getLearningCardEvents().isEmpty());
        // Index 1 is group 12, which is stored as completed at 100 percent.
        ProgressGroup stored = PersistenceService.getInstance().getTraining(1).getProgressGroups().get(1);
        assertEquals(BoxStatus.COMPLETED, stored.getStatus());
        assertEquals(100.0, stored.getPercentage(), 0.01);
    }

    @Test
    public void pausesAfterTenAnswersAndNeverRepeatsTheLastCard() throws Exception {
        startGroup(1, 12);
        // The controller is kept because recreate replaces the activity instance, so later answers
        // use controller.get() and not the first object.
        org.robolectric.android.controller.ActivityController<?> controller = controllers.get(0);
        String last = null;
        for (int i = 0; i < 10; i++) {
            if (i == 5) {
                // Halfway through, recreating the screen must still show a card with three answer
                // options.
                assertEquals(3, answers(question((QuestionsActivity) controller.recreate().get())).size());
            }
            String shown = answer((QuestionsActivity) controller.get(), false);
            // Wrong answers keep cards in play, and no card may be shown twice in a row.
            assertNotEquals(last, shown);
            last = shown;
        }
        QuestionsActivity activity = (QuestionsActivity) controller.get();
        FragmentQuestionBinding shown = question(activity);
        // After ten answers a dialog appears; confirming it keeps the same question binding, and
        // because every answer was wrong the stored percentage stays 0.
        androidx.fragment.app.DialogFragment dialog = (EventAlertDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EventAlertDialogFragment).findFirst().get();
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertSame(shown, question(activity));
        assertEquals(0.0, PersistenceService.getInstance().getTraining(1).getProgressGroups().get(1).getPercentage(), 0.01);
    }

    @Test
    public void singleAndMultipleChoiceAreCheckedAndDescribed() throws Exception {
        QuestionsActivity activity = startGroup(1, 12);
        FragmentQuestionBinding single = question(activity);
        click(single, 1);
        click(single, 2);
        // Tapping option 1 and then option 2 leaves a single selection, which shows that the first
        // card allows one choice.
        assertEquals(1, answers(single).stream().filter(Answer::isSelected).count());
        click(single, 2);
        // A second tap on the selected option leaves the check button hidden.
        assertEquals(View.GONE, single.bottomButtonLayout.getRoot().getVisibility());
        answer(activity, true);

        FragmentQuestionBinding multiple = question(activity);
        List<Answer> answers = answers(multiple);
        // Only the first correct option is selected before the loop breaks, so the second card is
        // answered incompletely and is sent as incorrect below.
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).getAnswerOption().isCorrect()) {
                click(multiple, i + 1);
                break;
            }
        }
        multiple.bottomButtonLayout.bottomButton.performClick();
        assertEquals(View.VISIBLE, multiple.descriptionContainer.getVisibility());
        Spanned description = (Spanned) multiple.descriptionText.getText();
        // Calling the first link span in the description starts an ACTION_VIEW intent for its
        // address.
        description.getSpans(0, description.length(), ClickableSpan.class)[0].onClick(multiple.descriptionText);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("https://example.com/"));

        // The second press moves on, and the card's event is sent as the second history entry, for
        // 1202 with correct false.
        multiple.bottomButtonLayout.bottomButton.performClick();
        waitFor(() -> sent("history").size() == 2);
        assertEquals(1202L, sent("history").get(1).getAsJsonObject().get("referenceId").getAsLong());
        assertEquals(false, sent("history").get(1).getAsJsonObject().get("correct").getAsBoolean());
    }

    @Test
    public void fullscreenButtonPlaysTheDescriptionVideo() throws Exception {
        QuestionsActivity activity = startGroup(4, 41);
        FragmentQuestionBinding question = question(activity);
        click(question, 1);
        question.bottomButtonLayout.bottomButton.performClick();
        assertEquals(View.VISIBLE, question.descriptionVideoView.getVisibility());
        // The fullscreen button starts VideoActivity with the video as a serializable extra whose
        // file is under the served files directory.
        question.descriptionVideoView.findViewById(R.id.exo_fullscreen_button).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        Video video = (Video) intent.getSerializableExtra(VideoActivity.KEY_VIDEO);
        assertTrue(video.getFilePath().endsWith("files/description.mp4"));
        // Starting VideoActivity with that same intent must give its PlayerView a player.
        android.view.ViewGroup content = start(VideoActivity.class, intent).findViewById(android.R.id.content);
        assertNotNull(((PlayerView) content.getChildAt(0)).getPlayer());
    }
}
