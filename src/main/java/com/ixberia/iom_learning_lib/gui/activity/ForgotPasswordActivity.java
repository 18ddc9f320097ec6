/*
 * Builds a one-column screen in code with an email field, a button and a result line, and asks the
 * server through RestService to reset the password of the trimmed email. The activity is its own
 * Retrofit callback. onResponse reads the result code from the body, or from a JSON error body
 * when there is no body, and maps that code to one message. onFailure covers calls that never got
 * an answer.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.http.rest.dto.ReturnConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to send a password reset to the given email and shows its answer.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements Callback<RestResult<Integer>> {
    private EditText emailInput;
    private TextView resultText;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ForgotPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.reset_password);
        int margin = getResources().getDimensionPixelSize(R.dimen.margin_default);
        emailInput = new EditText(this);
        emailInput.setHint(R.string.email);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button sendButton = new Button(this);
        sendButton.setText(R.string.reset_password);
        // The email is read and trimmed when the button is tapped. Each tap enqueues its own call,
        // and that call's answer overwrites resultText.
        sendButton.setOnClickListener(v -> RestService.createService()
                .resetPassword(emailInput.getText().toString().trim()).enqueue(this));
        resultText = new TextView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(margin, margin, margin, margin);
        layout.addView(emailInput);
        layout.addView(sendButton);
        layout.addView(resultText);
        setContentView(layout);
    }

    @Override
    public void onResponse(Call<RestResult<Integer>> call, Response<RestResult<Integer>> response) {
        RestResult<?> result = response.body();
        // Retrofit gives no body for a non-2xx reply, so the server's RestResult is parsed from
        // the error body instead. If there is no error body either, result stays null.
        if (result == null && response.errorBody() != null) {
            result = new Gson().fromJson(response.errorBody().charStream(), RestResult.class);
        }
        // A missing result counts as ERROR_UNKNOWN, which falls through to the generic retry
        // message below.
        int code = result != null ? result.getResultCode() : ReturnConstants.ERROR_UNKNOWN;
        // For example, ERROR_NOT_FOUND shows reset_password_unknown_email. Any code not listed
        // here, including ERROR_UNKNOWN, shows error_retry.
        resultText.setText(code == ReturnConstants.OK ? R.string.reset_password_sent
                : code == ReturnConstants.ERROR_NOT_FOUND ? R.string.reset_password_unknown_email
                : code == ReturnConstants.ERROR_INVALID_EMAIL ? R.string.login_email_error
                : R.string.error_retry);
    }

    @Override
    public void onFailure(Call<RestResult<Integer>> call, Throwable t) {
        // Retrofit calls this when the request could not be sent or its answer could not be read,
        // so there is no result code to map.
        resultText.setText(R.string.error_no_internet_connection);
    }
}
