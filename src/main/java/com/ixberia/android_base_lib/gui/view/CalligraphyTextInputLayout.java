package com.ixberia.android_base_lib.gui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A TextInputLayout whose fonts come from the app theme.
 */
public class CalligraphyTextInputLayout extends TextInputLayout {
    public CalligraphyTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
