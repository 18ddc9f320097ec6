package com.ixberia.android_base_lib.util;

import android.util.Log;

/**
 * Logs through android.util.Log, tagged with the caller's class name (or the tag itself when it is
 * a string).
 */
public final class Logger {
    private Logger() {}

    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void i(Object tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void e(Object tag, Throwable throwable) {
        Log.e(tag(tag), String.valueOf(throwable.getMessage()), throwable);
    }
}
