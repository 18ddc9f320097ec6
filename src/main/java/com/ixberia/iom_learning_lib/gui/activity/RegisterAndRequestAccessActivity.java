/*
 * Collects salutation, first and last name, email, optional additional info and privacy consent,
 * then registers the user or requests an account, depending on IOMApplication.useRegistration().
 * register validates the form and enqueues a Retrofit call with this activity as callback; the
 * call field marks a request in flight and both callbacks clear it. Server result codes become
 * field errors, retry snackbars or alert dialogs, each dialog tagged with a DIALOG_ code. Button
 * events from those dialogs arrive over the bus, joined in onCreate and left in onDestroy, and
 * mostly close the screen or move on to password recovery.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;
import com.ixberia.android_base_lib.gui.util.AnimationHelper;
import com.ixberia.android_base_lib.gui.util.SnackbarHelper;
import com.ixberia.android_base_lib.util.SystemHelper;
import com.ixberia.android_base_lib.util.ValidationHelper;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityRegisterWithActivationBinding;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.http.rest.dto.ReturnConstants;
import com.ixberia.iom_learning_lib.model.enums.Salutation;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterAndRequestAccessActivity extends CalligraphyActivity implements Callback<RestResult<Integer>> {
    /**
     * Codes tag the dialogs this activity shows so onDialogButtonEvent can tell which one a button
     * event comes from.
     */
    private static final int DIALOG_REGISTRATION_SUCCESSFUL = 17;
    private static final int DIALOG_CODE_EMAIL_ALREADY_USED = 18;
    private static final int DIALOG_CODE_REQUEST_FOR_EMAIL_ALREADY_EXISTS = 19;
    private static final int DIALOG_CODE_REQUEST_REJECTED = 20;
    private static final int DIALOG_CODE_REQUEST_SUBMITTED = 21;

    private ActivityRegisterWithActivationBinding binding;
    /**
     * Non-null while a request is in flight; callNotRunning reads it so repeated submits are
     * ignored.
     */
    private Call<RestResult<Integer>> call;

    protected void onPrivacyClicked() {
        String url = getString(R.string.privacy_policy_url);
        // Opens the privacy policy URL in whatever app handles ACTION_VIEW for it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    private void goToForgotPassword() {
        ForgotPasswordActivity.startActivity(this);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RegisterAndRequestAccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRegisterWithActivationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AnalyticsHelper.setActivityName("Register", this);

        // Lets onDialogButtonEvent receive dialog button events; undone in onDestroy.
        Bus.getInstance().register(this);

        setSupportActionBar(binding.registerToolbarInclude.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.request_access);

        //Sichtbarkeit für die zusäzlichen Informationen, die nötig sein könnten um sich zu Registrieren
        binding.additionalInfoInputLayout.setVisibility(IOMApplication.SHOW_ADDITIONAL_INFO_IN_REGISTRATION ? View.VISIBLE : View.GONE);

        //Title Button Text je nach Registrierungsmodus
        binding.bottomButton.setText(IOMApplication.useRegistration() ? R.string.register : R.string.request_access);

        //Link Datenschutz
        final String pp = getString(R.string.privacy_policy);
        // The format string has to contain the privacy policy text, or indexOf gives -1 and
        // setSpan rejects the range.
        final String ppFormat = getString(R.string.read_and_accept_format, pp);
        final int color = getResources().getColor(R.color.colorPrimary);
        final int i = ppFormat.indexOf(pp);
        SpannableStringBuilder formattedText = new SpannableStringBuilder(ppFormat);
        // Only that substring is coloured. Example: a 14-character pp found at index 27 gives a
        // span over characters 27 to 40, end index 41 exclusive. SPAN_INCLUSIVE_EXCLUSIVE extends
        // the span to text inserted at its start but not at its end.
        formattedText.setSpan(new ForegroundColorSpan(color), i, i + pp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.privacyDesc.setText(formattedText);

        binding.bottomButton.setOnClickListener(v -> register());

        // The whole privacy text is clickable, not only the coloured part.
        binding.privacyDesc.setOnClickListener(v -> onPrivacyClicked());

        binding.forgotPasswordLayout.setOnClickListener(v -> goToForgotPassword());
    }

    @Override
    protected void onDestroy() {
        Bus.getInstance().unregister(this);
        super.onDestroy();
    }

    public void register() {
        // null when no toggle button is checked, which counts as an error below.
        Salutation salutation = getSalutationFromToggleButton();

        // Nicht-kurzschließende Oder-Verknüpfung, damit alle Felder validiert und markiert werden
        boolean hasError = salutation == null | ValidationHelper.isEmpty(binding.firstNameInputLayout, R.string.register_required) | ValidationHelper.isEmpty(binding.lastNameInputLayout, R.string.register_required) |
                !ValidationHelper.isValidEmail(binding.emailInputLayout, R.string.login_email_error) | !binding.privacyCheckbox.isChecked();

        // The && chain checks the field only when it is both shown and required, so a hidden or
        // optional field never gets an error mark.
        boolean hasAdditionalInfoError =
                (IOMApplication.SHOW_ADDITIONAL_INFO_IN_REGISTRATION && IOMApplication.ADDITIONAL_INFO_REQUIRED_IN_REGISTRATION) && ValidationHelper.isEmpty(binding.additionalInfoInputLayout, R.string.register_required);


        // Any invalid input, including an unchecked privacy box or no salutation, yields the same
        // short snackbar and sends nothing.
        if (hasAdditionalInfoError | hasError) {
            SnackbarHelper.make(binding.emailInputLayout, R.string.register_required, Snackbar.LENGTH_SHORT).show();
        } else if (this.callNotRunning()) {
            // When offline no call is made; the snackbar action calls register again, which
            // revalidates the whole form.
            if (!SystemHelper.isOnline(this)) {
                retryRegisterAfterSnackbarClick(R.string.error_no_internet_connection);
                return;
            }

            // Values are trimmed before sending, and additionalInfo is read even when its layout
            // is hidden.
            String email = binding.emailInputLayout.getEditText().getText().toString().trim();
            String firstName = binding.firstNameInputLayout.getEditText().getText().toString().trim();
            String lastName = binding.lastNameInputLayout.getEditText().getText().toString().trim();
            String additionalInfo = binding.additionalInfoInputLayout.getEditText().getText().toString().trim();


            // Both endpoints get the same arguments; only the server operation differs.
            if (IOMApplication.useRegistration()) {
                call = RestService.createService().registerAndSend(email, firstName, lastName, salutation, additionalInfo);
            } else {
                call = RestService.createService().requestAccount(email, firstName, lastName, salutation, additionalInfo);
            }

            // The overlay stays up until onResponse or onFailure fades it out.
            AnimationHelper.fadeIn(binding.overlay);
            call.enqueue(this);
        }
    }

    private Salutation getSalutationFromToggleButton() {
        int checkedId = binding.toggleButtonGender.getCheckedButtonId();
        // Each toggle maps to one Salutation; any other checked id, including none, gives null.
        if (checkedId == R.id.toggleButtonGenderMan)
            return Salutation.MISTER;
        else if (checkedId == R.id.toggleButtonGenderWoman)
            return Salutation.MISS;
        else if (checkedId == R.id.toggleButtonGenderOther)
            return Salutation.NEUTRAL;
        return null;
    }

    private boolean callNotRunning() {
        // A cancelled call counts as finished, so a new one may start.
        return call == null || call.isCanceled();
    }


    @Override
    public void onResponse(Call<RestResult<Integer>> call, Response<RestResult<Integer>> response) {
        // Cleared first so any retry offered below can start a new request.
        this.call = null;
        // Retrofit gives a null body for unsuccessful HTTP responses, in which case the server's
        // result is read from the error body instead.
        RestResult result = response.body();
        if (result != null) {
            // An OK result gets the confirmation dialog for the current mode; a non-OK result is
            // handled by its result code.
            if (result.isOK()) {
                if (IOMApplication.useRegistration()) {
                    EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, DIALOG_REGISTRATION_SUCCESSFUL, null, getString(R.string.register_activation_email), R.string.alert_ok, null).show(getSupportFragmentManager(), null);
                } else {
                    EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, DIALOG_CODE_REQUEST_SUBMITTED, null, getString(R.string.access_data_requested), R.string.alert_ok, null).show(getSupportFragmentManager(), null);
                }
            } else {
                onFailure(result.getResultCode());
            }
        } else if (response.errorBody() != null) {
            try {
                Gson gson = new Gson();
                // Parses the error body with Gson as a RestResult to reach its result code;
                // unreadable JSON, or an empty body for which fromJson returns null, ends in the
                // catch and the retry snackbar.
                RestResult errorResult = gson.fromJson(response.errorBody().charStream(), RestResult.class);
                onFailure(errorResult.getResultCode());
            } catch (Exception ex) {
                retryRegisterAfterSnackbarClick(R.string.error_retry);
            }
        } else {
            // With neither body nor error body there is no code to act on, so a plain retry is
            // offered.
            retryRegisterAfterSnackbarClick(R.string.error_retry);
        }

        // Reached on every path above, so the overlay is hidden after each response.
        AnimationHelper.fadeOut(binding.overlay);
    }

    @Override
    public void onFailure(Call<RestResult<Integer>> call, Throwable t) {
        // Cleared here as well so the retry snackbar can resubmit.
        this.call = null;
        AnimationHelper.fadeOut(binding.overlay);
        // ERROR_INTERNAL matches no case in onFailure(int), so any transport failure ends in the
        // generic retry snackbar.
        onFailure(ReturnConstants.ERROR_INTERNAL);
    }

    /**
     * Behandelt einen Fehlercode aus dem Response-Object des Servers.
     */
    private void onFailure(int errorCode) {
        // Codes without a case, including ERROR_INTERNAL from a transport failure, fall through to
        // the generic retry snackbar.
        switch (errorCode) {
            // An invalid email only marks the field; no snackbar or dialog follows.
            case ReturnConstants.ERROR_INVALID_EMAIL: {
                ValidationHelper.setError(binding.emailInputLayout, R.string.login_email_error);
                break;
            }
            // Marks the field and shows a yes/no dialog whose POSITIVE answer opens
            // ForgotPasswordActivity in onDialogButtonEvent.
            case ReturnConstants.ERROR_EMAIL_ALREADY_USED: {
                ValidationHelper.setError(binding.emailInputLayout, R.string.register_email_already_used);
                EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, DIALOG_CODE_EMAIL_ALREADY_USED, null, getString(R.string.register_email_already_in_use_dialog_text), R.string.alert_yes, R.string.alert_no).show(getSupportFragmentManager(), null);
                break;
            }
            case ReturnConstants.ERROR_ACCOUNT_REQUEST_FOR_EMAIL_ALREADY_EXISTS: {
                EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, DIALOG_CODE_REQUEST_FOR_EMAIL_ALREADY_EXISTS, null, getString(R.string.register_email_already_requested_dialog_text), R.string.alert_ok, null).show(getSupportFragmentManager(), null);
                break;
            }
            case ReturnConstants.ERROR_REQUEST_REJECTED: {
                EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, DIALOG_CODE_REQUEST_REJECTED, null, getString(R.string.register_email_rejected_text), R.string.alert_ok, null).show(getSupportFragmentManager(), null);
                break;
            }
            // Uses the no-connection message instead of the generic retry text.
            case ReturnConstants.ERROR_LOCAL_NO_CONNECTION: {
                retryRegisterAfterSnackbarClick(R.string.error_no_internet_connection);
                break;
            }
            default: {
                retryRegisterAfterSnackbarClick(R.string.error_retry);
                break;
            }

        }
    }

    private void retryRegisterAfterSnackbarClick(int message) {
        // The long snackbar is anchored to the email field; its action calls register again, which
        // revalidates the form and respects the in-flight check.
        SnackbarHelper.make(binding.emailInputLayout, message, Snackbar.LENGTH_LONG).setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogButtonEvent(EventAlertDialogFragment.AlertDialogButtonEvent buttonEvent) {
        // The code tells which dialog produced the event; codes this activity does not own match
        // no branch and are ignored. Any button on the success dialog closes the screen.
        if (buttonEvent.getCode() == DIALOG_REGISTRATION_SUCCESSFUL) {
            //Registrierung bestätigt -> Activity schließen
            finish();
        } else if (buttonEvent.getCode() == DIALOG_CODE_EMAIL_ALREADY_USED) {
            //Prüfen ob Nutzer das Passwort vergessen hat
            switch (buttonEvent.getType()) {
                // POSITIVE opens password recovery and closes this screen, while NEGATIVE only
                // closes it.
                case POSITIVE: {
                    ForgotPasswordActivity.startActivity(this);
                    this.finish();
                    break;
                }
                case NEGATIVE: {
                    this.finish();
                    break;
                }
                // Any other button type leaves the form open.
                default: {
                }
            }
        } else if (buttonEvent.getCode() == DIALOG_CODE_REQUEST_FOR_EMAIL_ALREADY_EXISTS) {
            // Only the POSITIVE button closes the screen; other types leave the form open.
            if (buttonEvent.getType() == EventAlertDialogFragment.ButtonType.POSITIVE) {
                this.finish();
            }
        } else if (buttonEvent.getCode() == DIALOG_CODE_REQUEST_REJECTED) {
            // Rejected and submitted requests close the screen on any button.
            this.finish();
        } else if (buttonEvent.getCode() == DIALOG_CODE_REQUEST_SUBMITTED) {
            this.finish();
        }
    }
}
