/*
 * Each check both returns its result and updates the field's error text, so one call serves as
 * test and feedback.
 */
package com.ixberia.android_base_lib.util;

import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Checks a field's text, sets the given error on it when the check fails and clears it otherwise.
 */
public final class ValidationHelper {
    private ValidationHelper() {}

    private static String text(TextInputLayout layout) {
        // Surrounding whitespace is trimmed, so a field holding only spaces counts as empty and an
        // address with trailing spaces can still match.
        return layout.getEditText().getText().toString().trim();
    }

    public static boolean isEmpty(TextInputLayout layout, int errorRes) {
        boolean empty = text(layout).isEmpty();
        layout.setError(empty ? layout.getContext().getString(errorRes) : null);
        return empty;
    }

    public static boolean isValidEmail(TextInputLayout layout, int errorRes) {
        boolean valid = Patterns.EMAIL_ADDRESS.matcher(text(layout)).matches();
        layout.setError(valid ? null : layout.getContext().getString(errorRes));
        return valid;
    }

    public static void setError(TextInputLayout layout, int errorRes) {
        layout.setError(layout.getContext().getString(errorRes));
    }
}
