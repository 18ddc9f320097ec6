/*
 * Tests behaviour of the application class. Credentials stored in the preferences decide which
 * sender the server records for a chat message, every created activity is logged, and startTour
 * opens TourActivity unless a custom tour class is set on the companion.
 */
package com.ixberia.iom_learning_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixberia.iom_learning_lib.gui.activity.TourActivity;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class IOMApplicationTest extends AppTest {
    /**
     * The message is sent synchronously through RestService, and the sender is read from the last
     * entry of chat 1 in the server's state.
     */
    private String senderOfChatMessage(String text) throws Exception {
        RestService.createService().sendChatMessage(1, text).execute();
        com.google.gson.JsonArray messages = serverState().getAsJsonObject("chat").getAsJsonArray("1");
        return messages.get(messages.size() - 1).getAsJsonObject().get("sender").getAsString();
    }

    @Test
    public void storedUserSignsTheServerCalls() throws Exception {
        assertEquals("anonymous", senderOfChatMessage("without user"));

        PreferenceHelper.getPreferences().edit().putString(UserService.KEY_USER_EMAIL, "lea@example.com")
                .putString(UserService.KEY_USER_PASSWORD, "secret").commit();
        // onCreate runs again after each preference change so the services read the new
        // credentials.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("lea@example.com", senderOfChatMessage("with password"));

        // The token is added while the email and password are still stored; because the expected
        // sender is the token's account rather than the stored email, the token takes precedence.
        PreferenceHelper.getPreferences().edit().putString(UserService.KEY_USER_BEARER_TOKEN, "token-anna").commit();
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("anna@example.com", senderOfChatMessage("with token"));
    }

    @Test
    public void logsCreatedActivities() {
        start(TourActivity.class, null);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Activity created: TourActivity")));
    }

    @Test
    public void startTourOpensTheTourOrTheCustomOne() {
        Activity activity = start(TourActivity.class, null);
        IOMApplication.startTour(activity);
        assertEquals(TourActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The custom class is a plain Activity; it is reset in finally because the companion field
        // is static and would affect later tests.
        IOMApplication.Companion.setCUSTOM_TOUR_ACTIVITY(Activity.class);
        try {
            IOMApplication.startTour(activity);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        } finally {
            IOMApplication.Companion.setCUSTOM_TOUR_ACTIVITY(null);
        }
    }
}
