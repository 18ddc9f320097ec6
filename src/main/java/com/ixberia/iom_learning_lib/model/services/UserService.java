/*
 * Reads the stored user from the library's shared preferences on every call, with no cached copy;
 * nothing in this class writes these keys.
 */
package com.ixberia.iom_learning_lib.model.services;

import android.content.SharedPreferences;

import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

/**
 * The stored user, read from the library's preferences.
 */
public final class UserService {
    public static final String KEY_USER_EMAIL = "user_email";
    public static final String KEY_USER_PASSWORD = "user_password";
    public static final String KEY_USER_BEARER_TOKEN = "user_bearer_token";

    private static final UserService instance = new UserService();

    private UserService() {}

    public static UserService getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return PreferenceHelper.getPreferences();
    }

    /**
     * Only the email counts: a user is set once an email is stored, whatever the token or
     * password.
     */
    public boolean isCurrentUserSet() {
        return preferences().getString(KEY_USER_EMAIL, null) != null;
    }

    /**
     * Returns a User even when none is stored, in which case its email is null.
     */
    public User getCurrentUser() {
        return new User(preferences().getString(KEY_USER_EMAIL, null));
    }

    public String getCredentials() {
        return preferences().getString(KEY_USER_PASSWORD, null);
    }

    public String getBearerToken() {
        return preferences().getString(KEY_USER_BEARER_TOKEN, null);
    }
}
