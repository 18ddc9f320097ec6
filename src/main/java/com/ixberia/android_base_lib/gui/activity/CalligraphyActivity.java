package com.ixberia.android_base_lib.gui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the library's screens; fonts come from the app theme.
 */
public abstract class CalligraphyActivity extends AppCompatActivity {
}
