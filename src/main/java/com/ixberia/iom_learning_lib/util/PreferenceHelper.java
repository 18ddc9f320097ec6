/*
 * Holds the library's SharedPreferences, opened by init, and reads the REST service URL stored
 * under KEY_REST_SERVICE_URL. init must run before any getter, because the static field stays null
 * until it does, and both getters would then fail.
 */
package com.ixberia.iom_learning_lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's settings. The REST service URL defaults to a learning server on this machine.
 */
public final class PreferenceHelper {
    public static final String PREFERENCES_NAME = "iom_learning_lib";
    public static final String KEY_REST_SERVICE_URL = "rest_service_url";
    public static final String DEFAULT_REST_SERVICE_URL = "http://127.0.0.1:8080/";

    private static SharedPreferences preferences;

    private PreferenceHelper() {}

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static String getRestServiceUrl() {
        return preferences.getString(KEY_REST_SERVICE_URL, DEFAULT_REST_SERVICE_URL);
    }
}
