/*
 * Builds its screen in code, a message list above a text field and send button, and talks to the
 * server through RestService for the training that was current when the screen was created.
 * Loading replaces the list's adapter with the fetched messages and scrolls to the last one;
 * sending posts the trimmed text and, on success, clears the field and loads the whole list again.
 * Both requests run asynchronously and share one failure path that logs and shows a retry toast.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.gui.adapter.TextListAdapter;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.ChatMessage;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.services.TrainingService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The current training's chat: its messages from the server and a field to send one.
 */
public class ChatActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private EditText messageInput;
    private long trainingId;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ChatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_chat);
        // Reads the current training once; the id is kept for every later request, so a change of
        // current training does not affect an open chat.
        trainingId = TrainingService.getInstance().getCurrentTraining().getId();

        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageInput = new EditText(this);
        messageInput.setHint(R.string.chat_message_hint);
        Button sendButton = new Button(this);
        sendButton.setText(R.string.send);
        sendButton.setOnClickListener(v -> send());

        LinearLayout inputRow = new LinearLayout(this);
        // Zero width with weight 1 gives the text field all the row's width the button leaves.
        inputRow.addView(messageInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(sendButton);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 lets the list take the space above the input row.
        layout.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(inputRow);
        setContentView(layout);

        loadMessages();
    }

    private void loadMessages() {
        // Retrofit delivers enqueue callbacks on Android's main thread, so the views can be
        // updated directly.
        RestService.createService().getChatMessages(trainingId).enqueue(new Callback<List<ChatMessage>>() {
            @Override
            public void onResponse(Call<List<ChatMessage>> call, Response<List<ChatMessage>> response) {
                // body is null for an unsuccessful HTTP status such as 404, which is then turned
                // into a failure carrying the code.
                if (response.body() != null) {
                    // Each load swaps in a new adapter rather than updating the old one.
                    recyclerView.setAdapter(new TextListAdapter<>(response.body(), ChatMessage::getText, ChatMessage::getSender, null));
                    // Jumps to the newest message, the last in the list.
                    recyclerView.scrollToPosition(response.body().size() - 1);
                } else {
                    onFailure(call, new IllegalStateException("Chat not loaded: " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<ChatMessage>> call, Throwable t) {
                Logger.e(ChatActivity.this, t);
                Toast.makeText(ChatActivity.this, R.string.error_retry, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void send() {
        String text = messageInput.getText().toString().trim();
        // Text that is empty after trimming is dropped without a request.
        if (text.isEmpty()) {
            return;
        }
        RestService.createService().sendChatMessage(trainingId, text).enqueue(new Callback<RestResult<Integer>>() {
            @Override
            public void onResponse(Call<RestResult<Integer>> call, Response<RestResult<Integer>> response) {
                // Success needs both a parsed body and isOK on it; a 200 answer whose result is
                // not OK is handled as a failure.
                if (response.body() != null && response.body().isOK()) {
                    messageInput.setText("");
                    loadMessages();
                } else {
                    onFailure(call, new IllegalStateException("Message not sent: " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<RestResult<Integer>> call, Throwable t) {
                Logger.e(ChatActivity.this, t);
                Toast.makeText(ChatActivity.this, R.string.error_retry, Toast.LENGTH_LONG).show();
            }
        });
    }
}
