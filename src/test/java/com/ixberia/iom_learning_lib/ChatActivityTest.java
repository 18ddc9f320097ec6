/*
 * Checks the chat screen of training 1. Once the message list has an adapter, a typed message sent
 * with the button must appear as the last row with the sender anonymous, and the input field must
 * be cleared.
 */
package com.ixberia.iom_learning_lib;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.iom_learning_lib.gui.activity.ChatActivity;

import org.junit.Test;

public class ChatActivityTest extends AppTest {
    /**
     * Without a window, RecyclerView creates rows only after an explicit measure and layout; the
     * 100000-pixel height lets it lay out many rows. The result is null when there are no rows,
     * otherwise "text / sender".
     */
    private static String lastMessage(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        ViewGroup row = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        return row == null ? null : ((TextView) row.findViewById(android.R.id.text1)).getText() + " / "
                + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }

    @Test
    public void showsTheTrainingsMessagesAndSendsOne() throws Exception {
        useTraining(1);
        ChatActivity activity = start(ChatActivity.class, null);
        // Views are found by position: the layout's first child is the message list, and its
        // second child is the input row holding the field and then the send button.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = (RecyclerView) layout.getChildAt(0);
        waitFor(() -> list.getAdapter() != null);

        ViewGroup inputRow = (ViewGroup) layout.getChildAt(1);
        ((TextView) inputRow.getChildAt(0)).setText("Where is the assembly point?");
        inputRow.getChildAt(1).performClick();
        // The message goes through the server before it is listed, so the test polls rather than
        // checking at once.
        waitFor(() -> "Where is the assembly point? / anonymous".equals(lastMessage(list)));
        assertEquals("", ((TextView) inputRow.getChildAt(0)).getText().toString());
    }
}
