/*
 * Holds one answer choice of a card and whether it is right, as read by Gson.
 */
package com.ixberia.iom_learning_lib.model.training;

public class AnswerOption {
    private String text;
    private boolean correct;

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }
}
