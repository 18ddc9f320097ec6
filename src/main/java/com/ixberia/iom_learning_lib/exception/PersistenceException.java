package com.ixberia.iom_learning_lib.exception;

/**
 * A checked exception that wraps its cause; its message becomes the cause's toString.
 */
public class PersistenceException extends Exception {
    public PersistenceException(Throwable cause) {
        super(cause);
    }
}
