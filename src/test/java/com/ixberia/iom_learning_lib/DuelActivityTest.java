/*
 * Plays one full duel round started from the FAB on the main screen's second tab. On each card it
 * selects the correct options for the first three cards and the wrong ones for the rest, presses
 * the bottom button once, and checks the QuestionDoneEvent posted on Bus. The score dialog must
 * then match the duel_score string built with 3 and 5, and confirming that dialog must finish the
 * duel.
 */
package com.ixberia.iom_learning_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ixberia.iom_learning_lib.databinding.FragmentQuestionBinding;
import com.ixberia.iom_learning_lib.gui.activity.DuelActivity;
import com.ixberia.iom_learning_lib.gui.activity.MainActivity;
import com.ixberia.iom_learning_lib.gui.entities.Answer;
import com.ixberia.iom_learning_lib.gui.events.QuestionDoneEvent;
import com.ixberia.iom_learning_lib.model.services.TrainingService;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

public class DuelActivityTest extends AppTest {
    public static class DoneEvents {
        final List<QuestionDoneEvent> events = new ArrayList<>();

        @Subscribe
        public void onQuestionDoneEvent(QuestionDoneEvent event) {
            events.add(event);
        }
    }

    @Test
    public void fabStartsARoundThatEndsWithTheScore() throws Exception {
        useTraining(1);
        MainActivity main = start(MainActivity.class, null);
        ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.fab).performClick();
        DuelActivity duel = startNext(main, DuelActivity.class);

        DoneEvents done = new DoneEvents();
        Bus.getInstance().register(done);
        try {
            for (int card = 0; card < DuelActivity.ROUND_SIZE; card++) {
                FragmentQuestionBinding question = QuestionsActivityTest.question(duel);
                List<Answer> answers = QuestionsActivityTest.answers(question);
                for (int i = 0; i < answers.size(); i++) {
                    // The condition card < 3 selects the correct options on cards 0 to 2 and the
                    // wrong ones on cards 3 and later; answer index i is clicked at adapter
                    // position i + 1.
                    if (answers.get(i).getAnswerOption().isCorrect() == (card < 3)) {
                        QuestionsActivityTest.click(question, i + 1);
                    }
                }
                // In a duel a single press checks the card and hides the button; the questions
                // screen needs a second press to move on.
                question.bottomButtonLayout.bottomButton.performClick();
                assertEquals(View.GONE, question.bottomButtonLayout.bottomButton.getVisibility());
                // Indexing by card assumes exactly one event per card, posted in the order the
                // cards were played.
                QuestionDoneEvent event = done.events.get(card);
                assertEquals(card < 3, event.wasCorrect());
                // The first answer option is used to show that the event's reference id points to
                // the card that was just answered.
                assertTrue(TrainingService.getInstance().getLearningCardByReferenceId(event.getReferenceId())
                        .getAnswerOptions().contains(answers.get(0).getAnswerOption()));
            }
        } finally {
            // Unregistering in finally keeps this subscriber from receiving events in later tests,
            // even when an assertion fails.
            Bus.getInstance().unregister(done);
        }
        // Idling runs the posted work that shows the score dialog before the test reads it.
        ShadowLooper.idleMainLooper();
        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals(duel.getString(R.string.duel_score, 3, 5), ((TextView) score.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) score).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(duel.isFinishing());
    }
}
