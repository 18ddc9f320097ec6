/*
 * Renders one LearningCard as a list. Row 0 holds the question text and, when the card has a
 * video, a PlayerView. Each later row shows the Answer at its position minus one. The adapter owns
 * one ExoPlayer, created the first time the question row is bound and kept across rebinds. The
 * host must forward onPause, onResume and onDestroy to it. Answer taps go to the listener.
 * setAnswered switches the colors from showing selection to showing right and wrong, and the
 * caller must notify the adapter before the rows redraw.
 */
package com.ixberia.iom_learning_lib.gui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.gui.entities.Answer;
import com.ixberia.iom_learning_lib.model.training.LearningCard;

import java.util.List;

/**
 * Row 0 is the question with its own video, rows 1..n are the answers. Before the check an answer
 * shows whether it is selected; after it, the right answers and the wrongly selected ones.
 */
public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_QUESTION = 0;
    private static final int TYPE_ANSWER = 1;

    public interface OnItemClickListener {
        void itemClicked(Answer answer, AnswerViewHolder answerViewHolder, int position);
    }

    private final Context context;
    private final LearningCard learningCard;
    private final List<Answer> items;
    private final OnItemClickListener listener;
    /**
     * False until the answers are checked. It decides which colors onBindViewHolder uses.
     */
    private boolean answered;
    /**
     * Read when the player is built and on resume. It is true by default.
     */
    private boolean autoPlay = true;
    /**
     * Null until the question row is bound with a video, and null again after onDestroy.
     */
    private ExoPlayer player;

    public QuestionAdapter(Context context, LearningCard learningCard, List<Answer> items, OnItemClickListener listener) {
        this.context = context;
        this.learningCard = learningCard;
        this.items = items;
        this.listener = listener;
    }

    public List<Answer> getItems() {
        return items;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    /** Whether the question's own video starts by itself. */
    public void autoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (player != null) {
            // Applies at once to an existing player. A player built later takes the value in
            // onBindViewHolder.
            player.setPlayWhenReady(autoPlay);
        }
    }

    public void onPause() {
        if (player != null) {
            player.pause();
        }
    }

    public void onResume() {
        // Resumes only when autoPlay is on, so a video the user has to start stays paused after a
        // pause.
        if (player != null && autoPlay) {
            player.play();
        }
    }

    public void onDestroy() {
        if (player != null) {
            // Setting player to null makes a later bind build a fresh player instead of using the
            // released one.
            player.release();
            player = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_QUESTION : TYPE_ANSWER;
    }

    @Override
    public int getItemCount() {
        // One more than the number of answers, to make room for the question row, so an empty
        // answer list still shows the question.
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same padding is used as the text inset and, multiplied by 12, as the video height.
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.margin_default);
        TextView text = new TextView(parent.getContext());
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_ANSWER) {
            return new AnswerViewHolder(text);
        }
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The question layout reuses the text's full-width, wrap-content params so it fills the
        // row the way an answer does.
        layout.setLayoutParams(text.getLayoutParams());
        // 20 sp, larger than the default size the answer rows keep.
        text.setTextSize(20);
        layout.addView(text);
        PlayerView videoView = new PlayerView(parent.getContext());
        // Stays hidden until a bind finds a video resource on the card.
        videoView.setVisibility(View.GONE);
        layout.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 12));
        return new QuestionViewHolder(layout, text, videoView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionViewHolder) {
            QuestionViewHolder questionHolder = (QuestionViewHolder) holder;
            questionHolder.questionText.setText(learningCard.getQuestion());
            if (learningCard.getVideoResource() != null) {
                // The player is built once and kept when the question row is rebound, so playback
                // goes on instead of restarting. learningCard is final, so the video cannot change
                // for the adapter's lifetime.
                if (player == null) {
                    player = new ExoPlayer.Builder(context).build();
                    player.setMediaItem(MediaItem.fromUri(Uri.parse(learningCard.getVideoResource().getFilePath())));
                    player.setPlayWhenReady(autoPlay);
                    player.prepare();
                }
                questionHolder.questionVideoView.setPlayer(player);
                questionHolder.questionVideoView.setVisibility(View.VISIBLE);
            }
            return;
        }
        AnswerViewHolder answerHolder = (AnswerViewHolder) holder;
        // position - 1 skips the question row, so position 1 shows items.get(0).
        Answer answer = items.get(position - 1);
        answerHolder.answerText.setText(answer.getAnswerOption().getText());
        int color = R.color.answer_neutral;
        // The order of the checks matters. After the check, a correct option gets answer_right
        // whether it was selected or not, and a selected wrong one gets answer_wrong. Before the
        // check, only selection shows. For example, an answered, correct, unselected option gets
        // answer_right.
        if (answered && answer.getAnswerOption().isCorrect()) {
            color = R.color.answer_right;
        } else if (answered && answer.isSelected()) {
            color = R.color.answer_wrong;
        } else if (answer.isSelected()) {
            color = R.color.answer_selected;
        }
        answerHolder.answerText.setBackgroundColor(context.getResources().getColor(color));
        // getAdapterPosition is read when the row is tapped, because the position passed to this
        // bind may no longer match if items have moved.
        answerHolder.answerText.setOnClickListener(v ->
                listener.itemClicked(answer, answerHolder, answerHolder.getAdapterPosition()));
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        final TextView questionText;
        final PlayerView questionVideoView;

        QuestionViewHolder(View itemView, TextView questionText, PlayerView questionVideoView) {
            super(itemView);
            this.questionText = questionText;
            this.questionVideoView = questionVideoView;
        }
    }

    /**
     * Public because OnItemClickListener hands it to callers outside this class.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder {
        final TextView answerText;

        AnswerViewHolder(TextView answerText) {
            super(answerText);
            this.answerText = answerText;
        }
    }
}
