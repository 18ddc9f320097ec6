/*
 * A non-cancelable alert dialog whose style, caller-chosen code, title, message and button texts
 * are kept in the fragment arguments, so it can be rebuilt from them after recreation. Button
 * presses are not handled here. Each press posts an AlertDialogButtonEvent carrying the code and
 * the button type on the Bus, and subscribers tell dialogs apart by that code.
 */
package com.ixberia.iom_learning_lib.gui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixberia.iom_learning_lib.Bus;

/**
 * An alert dialog that posts an AlertDialogButtonEvent with its code when a button is pressed.
 */
public class EventAlertDialogFragment extends DialogFragment {
    private static final String KEY_STYLE = "KEY_STYLE";
    private static final String KEY_CODE = "KEY_CODE";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_POSITIVE_TEXT = "KEY_POSITIVE_TEXT";
    private static final String KEY_NEGATIVE_TEXT = "KEY_NEGATIVE_TEXT";

    public enum ButtonType {
        POSITIVE, NEGATIVE
    }

    /**
     * Posted once for each button press. code is the value given to newInstance.
     */
    public static class AlertDialogButtonEvent {
        private final int code;
        private final ButtonType type;

        public AlertDialogButtonEvent(int code, ButtonType type) {
            this.code = code;
            this.type = type;
        }

        public int getCode() {
            return code;
        }

        public ButtonType getType() {
            return type;
        }
    }

    /**
     * style, positiveText and negativeText are resource ids. A null negativeText leaves the dialog
     * with only the positive button.
     */
    public static EventAlertDialogFragment newInstance(int style, int code, String title, String message,
                                                       int positiveText, Integer negativeText) {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_STYLE, style);
        arguments.putInt(KEY_CODE, code);
        arguments.putString(KEY_TITLE, title);
        arguments.putString(KEY_MESSAGE, message);
        arguments.putInt(KEY_POSITIVE_TEXT, positiveText);
        if (negativeText != null) {
            arguments.putInt(KEY_NEGATIVE_TEXT, negativeText);
        }
        EventAlertDialogFragment fragment = new EventAlertDialogFragment();
        fragment.setArguments(arguments);
        // Because it is not cancelable, the back key or a tap outside cannot dismiss it without a
        // button event.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        int code = arguments.getInt(KEY_CODE);
        // The style id is passed to AlertDialog.Builder as the dialog's theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), arguments.getInt(KEY_STYLE))
                .setTitle(arguments.getString(KEY_TITLE))
                .setMessage(arguments.getString(KEY_MESSAGE))
                .setPositiveButton(arguments.getInt(KEY_POSITIVE_TEXT),
                        (dialog, which) -> Bus.getInstance().post(new AlertDialogButtonEvent(code, ButtonType.POSITIVE)));
        // containsKey is checked because getInt would return 0 for a missing key.
        if (arguments.containsKey(KEY_NEGATIVE_TEXT)) {
            builder.setNegativeButton(arguments.getInt(KEY_NEGATIVE_TEXT),
                    (dialog, which) -> Bus.getInstance().post(new AlertDialogButtonEvent(code, ButtonType.NEGATIVE)));
        }
        return builder.create();
    }
}
