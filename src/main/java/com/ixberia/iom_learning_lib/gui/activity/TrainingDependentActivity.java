package com.ixberia.iom_learning_lib.gui.activity;

import android.os.Bundle;

import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.events.TrainingNoLongerAvailableEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen of the current training: it listens on the Bus while it exists and closes when the
 * training is no longer available.
 */
public abstract class TrainingDependentActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        Bus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrainingNoLongerAvailableEvent(TrainingNoLongerAvailableEvent event) {
        finish();
    }
}
