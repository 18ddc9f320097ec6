/*
 * Registers the app's default notification channel under the id in CHANNEL_DEFAULT, with its name
 * taken from a string resource and default importance.
 */
package com.ixberia.android_base_lib.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ixberia.android_base_lib.R;

public final class NotificationUtil {
    public static final String CHANNEL_DEFAULT = "default";

    private NotificationUtil() {}

    /**
     * Creates the default notification channel (Android 8 and later).
     */
    public static void initChannels(Context context) {
        // Notification channels exist only from Android 8 (API 26), so on older versions nothing
        // is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_DEFAULT,
                    context.getString(R.string.notification_channel_name_default), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
