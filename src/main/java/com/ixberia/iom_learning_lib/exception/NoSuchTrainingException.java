package com.ixberia.iom_learning_lib.exception;

/**
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
public class NoSuchTrainingException extends Exception {
    public NoSuchTrainingException(String message) {
        super(message);
    }
}
