/*
 * Builds a Snackbar from a string resource without showing it; the caller still calls show.
 */
package com.ixberia.android_base_lib.gui.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarHelper {
    private SnackbarHelper() {}

    public static Snackbar make(View view, int messageRes, int duration) {
        return Snackbar.make(view, messageRes, duration);
    }
}
