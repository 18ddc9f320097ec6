/*
 * Robolectric tests that drive the registration and access-request form and the forgot-password
 * screen through their views. register() starts a fresh activity, optionally fills every field,
 * then presses the bottom button; each test then reads field errors, the dialog brought by the
 * answer, a snackbar or the next started activity. REGISTRATION_ACTIVITY is static: one test sets
 * it and it is cleared after each test.
 */
package com.ixberia.iom_learning_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.ixberia.iom_learning_lib.gui.activity.ForgotPasswordActivity;
import com.ixberia.iom_learning_lib.gui.activity.RegisterAndRequestAccessActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class RegisterAndRequestAccessActivityTest extends AppTest {
    /**
     * A null email leaves the form blank but still submits; each call starts its own activity, so
     * one test can send several forms independently.
     */
    private RegisterAndRequestAccessActivity register(String email) {
        RegisterAndRequestAccessActivity activity = start(RegisterAndRequestAccessActivity.class, null);
        if (email != null) {
            activity.findViewById(R.id.toggleButtonGenderWoman).performClick();
            text(activity, R.id.firstNameInputLayout, "Lea");
            text(activity, R.id.lastNameInputLayout, "Meier");
            text(activity, R.id.emailInputLayout, email);
            activity.findViewById(R.id.privacyCheckbox).performClick();
        }
        activity.findViewById(R.id.bottomButton).performClick();
        return activity;
    }

    private static void text(Activity activity, int layoutId, String text) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }

    /**
     * Null means no error is set, so assertNotNull checks that validation marked the field.
     */
    private static CharSequence error(Activity activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    /** Waits for the dialog the server's answer brings and returns its message. */
    private static String dialogMessage(RegisterAndRequestAccessActivity activity) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        // Takes the first fragment as the dialog, so no other fragment may be attached ahead of
        // it.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @After
    public void noRegistrationActivity() {
        // The field is static, so without this reset the value one test sets could reach later
        // tests.
        IOMApplication.REGISTRATION_ACTIVITY = null;
    }

    @Test
    public void emptyFormIsMarkedAndNotSent() throws Exception {
        int before = serverState().getAsJsonArray("accessRequests").size();
        RegisterAndRequestAccessActivity activity = register(null);
        assertNotNull(error(activity, R.id.firstNameInputLayout));
        assertNotNull(error(activity, R.id.lastNameInputLayout));
        assertEquals(activity.getString(R.string.login_email_error), error(activity, R.id.emailInputLayout));
        // Gives a wrongly sent request time to arrive before the count is compared.
        Thread.sleep(300);
        assertEquals(before, serverState().getAsJsonArray("accessRequests").size());
        // A separate activity is set up and destroyed, and must then no longer be registered on
        // Bus.
        assertFalse(Bus.getInstance().isRegistered(org.robolectric.Robolectric.buildActivity(RegisterAndRequestAccessActivity.class).setup().destroy().get()));
    }

    @Test
    public void registrationIsAcceptedOrItsEmailLeadsToForgotPassword() throws Exception {
        IOMApplication.REGISTRATION_ACTIVITY = Activity.class;
        RegisterAndRequestAccessActivity accepted = register("new.user@example.com");
        assertEquals(accepted.getString(R.string.register_activation_email), dialogMessage(accepted));

        // A fresh activity submits an address already in use; the dialog and the email field's
        // error both report it.
        RegisterAndRequestAccessActivity used = register("anna@example.com");
        assertEquals(used.getString(R.string.register_email_already_in_use_dialog_text), dialogMessage(used));
        assertEquals(used.getString(R.string.register_email_already_used), error(used, R.id.emailInputLayout));
        DialogFragment dialog = (DialogFragment) used.getSupportFragmentManager().getFragments().get(0);
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(used.isFinishing());
        startNext(used, ForgotPasswordActivity.class);
    }

    @Test
    public void accessRequestAnswersAreShown() throws Exception {
        RegisterAndRequestAccessActivity requested = register("visitor@example.com");
        // A second press on the same activity; the single fragment expected below shows that a
        // repeated submission yields only one dialog.
        requested.findViewById(R.id.bottomButton).performClick();
        assertEquals(requested.getString(R.string.access_data_requested), dialogMessage(requested));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, requested.getSupportFragmentManager().getFragments().size());
        RegisterAndRequestAccessActivity again = register("visitor@example.com");
        assertEquals(again.getString(R.string.register_email_already_requested_dialog_text), dialogMessage(again));
        RegisterAndRequestAccessActivity rejected = register("blocked@example.com");
        assertEquals(rejected.getString(R.string.register_email_rejected_text), dialogMessage(rejected));
    }

    @Test
    public void offlineOffersARetry() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the ConnectivityManager report no connection, so the
        // submission is expected to end in the no-internet snackbar.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RegisterAndRequestAccessActivity activity = register("offline@example.com");
        ShadowLooper.idleMainLooper();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.error_no_internet_connection), snackbar.getText().toString());
    }

    @Test
    public void forgotPasswordSendsTheResetAndShowsTheAnswer() throws Exception {
        ForgotPasswordActivity activity = start(ForgotPasswordActivity.class, null);
        // Views are found by position: the content root's first child is the form, whose children
        // 0, 1 and 2 serve as email field, send button and result text.
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText("anna@example.com");
        form.getChildAt(1).performClick();
        // Polls until the result text equals the expected string, so the asynchronous answer is
        // awaited rather than slept for.
        waitFor(() -> ((TextView) form.getChildAt(2)).getText().toString().equals(activity.getString(R.string.reset_password_sent)));
        ((TextView) form.getChildAt(0)).setText("nobody@example.com");
        form.getChildAt(1).performClick();
        waitFor(() -> ((TextView) form.getChildAt(2)).getText().toString().equals(activity.getString(R.string.reset_password_unknown_email)));
    }
}
