/*
 * Shows the locally stored trainings in a RecyclerView and keeps them current with the server.
 * onCreate wires up the search field, the sort radio group, the completed-trainings switch and the
 * buttons, then shows what is stored and starts a sync. The sync runs in SyncService. When it
 * ends, a SyncEndEvent arrives on the Bus, which hides the progress views and reloads the list
 * from PersistenceService. Tapping a training makes it the current one in TrainingService before
 * MainActivity opens.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ContentStartBaseBinding;
import com.ixberia.iom_learning_lib.events.sync.SyncEndEvent;
import com.ixberia.iom_learning_lib.gui.adapter.TrainingAdapter;
import com.ixberia.iom_learning_lib.model.services.SyncService;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the stored trainings, kept in line with the server by a sync on start and on
 * refresh. A tap opens the training.
 */
public class StartActivity extends CalligraphyActivity {
    private ContentStartBaseBinding binding;
    private TrainingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContentStartBaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The list starts empty and is filled by showTrainings. The training is stored as current
        // before MainActivity starts, because code that reads TrainingService.getCurrentTraining()
        // expects it to be set.
        adapter = new TrainingAdapter(new ArrayList<>(), (training, holder, position) -> {
            TrainingService.getInstance().setCurrentTraining(training);
            MainActivity.startActivity(this);
        }, binding.emptyText);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.searchInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, using the whole text as it now stands.
                adapter.searchByString(s.toString());
            }
        });
        // The radio group and the switch both go through sortBySelection, which reads the state of
        // both controls, so changing one keeps the other's setting.
        binding.trainingsFilterRadioGroup.setOnCheckedChangeListener((group, checkedId) -> sortBySelection());
        binding.switchShowCompletedTrainings.setOnCheckedChangeListener((button, checked) -> sortBySelection());
        // Each tap toggles the filter and sort panel between VISIBLE and GONE.
        binding.filterButton.setOnClickListener(v -> binding.filterSortingHolder.setVisibility(
                binding.filterSortingHolder.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        // Pull-to-refresh and the refresh button start the same sync. The swipe spinner is stopped
        // only in onSyncEndEvent.
        binding.mainSwipeRefreshLayout.setOnRefreshListener(this::sync);
        binding.refreshButton.setOnClickListener(v -> sync());
        binding.registerButton.setOnClickListener(v -> RegisterAndRequestAccessActivity.startActivity(this));
        binding.tourButton.setOnClickListener(v -> IOMApplication.startTour(this));
        // The settings button stays hidden unless the application uses custom settings.
        if (IOMApplication.useCustomSettings()) {
            binding.settingsButton.setVisibility(View.VISIBLE);
            binding.settingsButton.setOnClickListener(v -> startActivity(new Intent(this, IOMApplication.SETTINGS_ACTIVITY)));
        }

        // Registration happens before the first sync so that its SyncEndEvent reaches this
        // activity. The activity is unregistered in onDestroy so the Bus drops it.
        Bus.getInstance().register(this);
        showTrainings();
        sync();
    }

    @Override
    protected void onDestroy() {
        Bus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void sortBySelection() {
        int checkedId = binding.trainingsFilterRadioGroup.getCheckedRadioButtonId();
        // Maps the checked button to the adapter's selection number: days descending is 1,
        // alphabetical ascending is 2, alphabetical descending is 3. Anything else, including no
        // selection (-1), gives 0.
        int selection = checkedId == R.id.radioButtonDaysDesc ? 1
                : checkedId == R.id.radioButtonAlphabeticalAsc ? 2
                : checkedId == R.id.radioButtonAlphabeticalDesc ? 3 : 0;
        adapter.sortBySelection(selection, binding.switchShowCompletedTrainings.isChecked());
    }

    private void sync() {
        SyncService.getInstance().startSync();
        // The progress container stays visible until onSyncEndEvent hides it.
        binding.progressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread because it changes views, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncEndEvent(SyncEndEvent event) {
        binding.mainSwipeRefreshLayout.setRefreshing(false);
        binding.progressContainer.setVisibility(View.GONE);
        showTrainings();
    }

    private void showTrainings() {
        List<Training> trainings = PersistenceService.getInstance().getTrainings();
        // Replaces the adapter's items in place with the stored list. noEntriesLayout is shown
        // only when the store holds no trainings.
        adapter.getItems().clear();
        adapter.add(trainings);
        binding.noEntriesLayout.setVisibility(trainings.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
