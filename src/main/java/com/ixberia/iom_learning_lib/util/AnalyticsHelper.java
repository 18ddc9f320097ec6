package com.ixberia.iom_learning_lib.util;

import android.app.Activity;

import com.ixberia.android_base_lib.util.Logger;

/**
 * Stand-in for the analytics service (none is used here): it only logs the screen names.
 */
public final class AnalyticsHelper {
    private AnalyticsHelper() {}

    public static void setActivityName(String name, Activity activity) {
        Logger.i(activity, "Screen: " + name);
    }
}
