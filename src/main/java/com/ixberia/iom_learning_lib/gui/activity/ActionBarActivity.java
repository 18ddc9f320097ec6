package com.ixberia.iom_learning_lib.gui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;

/**
 * A screen whose content view and action bar come from its subclass.
 */
public abstract class ActionBarActivity extends CalligraphyActivity {
    protected abstract View getRootView();

    protected abstract Toolbar getToolbar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRootView());
        setSupportActionBar(getToolbar());
    }
}
