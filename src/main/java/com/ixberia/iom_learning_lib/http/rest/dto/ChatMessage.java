/*
 * Holds one chat message as Gson reads it from the chat endpoint; with no setters, its values come
 * only from deserialisation.
 */
package com.ixberia.iom_learning_lib.http.rest.dto;

public class ChatMessage {
    private String sender;
    private String text;
    private long time;

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }
}
