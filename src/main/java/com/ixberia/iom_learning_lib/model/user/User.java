/*
 * Holds the current user's email, which may be null.
 */
package com.ixberia.iom_learning_lib.model.user;

public class User {
    private final String email;

    public User(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
