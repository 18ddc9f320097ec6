/*
 * Runs one duel round in a container built in code: it draws the card reference ids, shows each
 * through QuestionDuelFragment, and advances when a QuestionDoneEvent arrives on the bus. The
 * round, position and score survive recreation through the saved state. After the last card a
 * dialog reports the score and closes the screen.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.gui.events.QuestionDoneEvent;
import com.ixberia.iom_learning_lib.gui.fragment.QuestionDuelFragment;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A duel round: up to ROUND_SIZE random cards of the current training, one after the other, then
 * the number answered right.
 */
public class DuelActivity extends AppCompatActivity {
    public static final int ROUND_SIZE = 5;
    private static final String KEY_ROUND = "KEY_ROUND";
    private static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_CORRECT = "KEY_CORRECT";

    private FrameLayout container;
    /**
     * Reference ids of the round's cards in play order; position indexes the one shown and
     * correctCount counts right answers so far.
     */
    private long[] round;
    private int position;
    private int correctCount;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DuelActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.duel);
        container = new FrameLayout(this);
        // The container needs an id for the fragment transaction to target and for the fragment
        // manager to restore into it after recreation.
        container.setId(View.generateViewId());
        setContentView(container);
        // On recreation only the counters are restored; the fragment manager brings back the shown
        // fragment itself, so showCard is not called again.
        if (savedInstanceState != null) {
            round = savedInstanceState.getLongArray(KEY_ROUND);
            position = savedInstanceState.getInt(KEY_POSITION);
            correctCount = savedInstanceState.getInt(KEY_CORRECT);
        } else {
            List<LearningCard> cards = new ArrayList<>();
            for (ProgressGroup group : TrainingService.getInstance().getCurrentTraining().getProgressGroups()) {
                cards.addAll(group.getLearningCards());
            }
            // Shuffling then taking the first entries picks cards at random without repeating a
            // list entry; with 3 cards the round has 3, with 12 it has 5.
            Collections.shuffle(cards);
            round = new long[Math.min(ROUND_SIZE, cards.size())];
            for (int i = 0; i < round.length; i++) {
                round[i] = cards.get(i).getReferenceId();
            }
            showCard();
        }
        // Registered after the round exists, so a QuestionDoneEvent never meets a null round.
        Bus.getInstance().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLongArray(KEY_ROUND, round);
        outState.putInt(KEY_POSITION, position);
        outState.putInt(KEY_CORRECT, correctCount);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        Bus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void showCard() {
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), QuestionDuelFragment.newInstance(round[position]))
                .commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionDoneEvent(QuestionDoneEvent event) {
        if (event.wasCorrect()) {
            correctCount++;
        }
        // After the fifth answer position becomes 5, equal to round.length, so the score dialog
        // shows instead of another card.
        position++;
        if (position < round.length) {
            showCard();
        } else {
            // The dialog cannot be cancelled, so only OK ends the round, by finishing the
            // activity.
            new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                    .setMessage(getString(R.string.duel_score, correctCount, round.length))
                    .setPositiveButton(R.string.alert_ok, (dialog, which) -> finish())
                    .setCancelable(false)
                    .show();
        }
    }
}
