/*
 * Question screen for a duel: it loads its learning card by reference id and relabels the
 * inherited bottom button as "next". The button layout is shown only while the parent's selection
 * handling accepts the picked answer. Pressing the button hides it and posts a QuestionDoneEvent
 * on the shared Bus with correctness, start time, card reference id and total duration.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.gui.adapter.QuestionAdapter;
import com.ixberia.iom_learning_lib.gui.entities.Answer;
import com.ixberia.iom_learning_lib.gui.events.QuestionDoneEvent;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.LearningCard;

public class QuestionDuelFragment extends QuestionFragment {
    private LearningCard learningCard;

    /**
     * The id goes into the fragment arguments through writeToBundle, and Android keeps those
     * arguments when it recreates the fragment.
     */
    public static QuestionDuelFragment newInstance(long learningCardId) {
        QuestionDuelFragment questionDuelFragment = new QuestionDuelFragment();

        Bundle bundle = new Bundle();
        writeToBundle(learningCardId, bundle);
        questionDuelFragment.setArguments(bundle);
        return questionDuelFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        binding.bottomButtonLayout.bottomButton.setText(R.string.question_next);

        return view;
    }

    @Override
    protected void handleButtonClick() {
        // Hiding the button stops a second press from posting a second event for the same
        // question.
        binding.bottomButtonLayout.bottomButton.setVisibility(View.GONE);

        // notify that the question is done
        Bus.getInstance().post(new QuestionDoneEvent(isCorrectlyAnswered(),
                getStartTime(),
                getLearningCard().getReferenceId(),
                getTotalDuration()));
    }

    @Override
    protected LearningCard getLearningCard() {
        // The first call looks up the card by reference id and caches it. If the lookup returns
        // null, the next call tries again.
        if (learningCard == null) {
            learningCard = TrainingService.getInstance().getLearningCardByReferenceId(learningCardId);
        }

        return learningCard;
    }

    @Override
    public void itemClicked(Answer answer, QuestionAdapter.AnswerViewHolder holder, int position) {
        if (isAnswered) {
            // Any click after the answer is given is ignored, so the result cannot change.
            return; // ignore any further clicks once the question is answered
        }

        // handleItemSelect's result decides whether the whole bottom button layout is visible.
        if (handleItemSelect(answer, position)) {
            binding.bottomButtonLayout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.bottomButtonLayout.getRoot().setVisibility(View.GONE);
        }
    }
}
