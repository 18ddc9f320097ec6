package com.ixberia.android_base_lib.gui.util;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Picks the saved state when there is one, else what the screen was started with (never null).
 */
public final class BundleHelper {
    private BundleHelper() {}

    public static Bundle getSavedStateOrExtrasFromIntent(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return savedInstanceState;
        }
        Bundle extras = activity.getIntent().getExtras();
        return extras != null ? extras : new Bundle();
    }

    public static Bundle getSavedStateOrArguments(Fragment fragment, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return savedInstanceState;
        }
        Bundle arguments = fragment.getArguments();
        return arguments != null ? arguments : new Bundle();
    }
}
