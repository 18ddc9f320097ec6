/*
 * Lists the current training's progress groups through TextListAdapter, each with its title and a
 * status line, and opens QuestionsActivity for a tapped group. While its view exists, it rebuilds
 * the list whenever a ProgressGroupsChangedEvent arrives on the Bus.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.events.ProgressGroupsChangedEvent;
import com.ixberia.iom_learning_lib.gui.activity.QuestionsActivity;
import com.ixberia.iom_learning_lib.gui.adapter.TextListAdapter;
import com.ixberia.iom_learning_lib.model.enums.BoxStatus;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The current training's progress groups with their status; a tap starts the group's questions.
 */
public class LearnFragment extends Fragment {
    private RecyclerView recyclerView;

    public static LearnFragment newInstance() {
        return new LearnFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        showProgressGroups();
        // Registers after the first list is built and unregisters in onDestroyView, so events
        // reach the fragment only while recyclerView is in place.
        Bus.getInstance().register(this);
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        Bus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressGroupsChangedEvent(ProgressGroupsChangedEvent event) {
        // Skips the rebuild when no training is current, because showProgressGroups reads
        // getCurrentTraining().
        if (TrainingService.getInstance().isCurrentTrainingSet()) {
            showProgressGroups();
        }
    }

    private void showProgressGroups() {
        // The context is captured here for the lambdas, which run later at bind or click time.
        Context context = requireContext();
        // Each call sets a new adapter rather than updating the old one's items. For the subtitle,
        // a COMPLETED group shows training_completed. Any other group shows training_progress, a
        // space and its percentage formatted by training_percentage_format, with a null percentage
        // shown as 0.
        recyclerView.setAdapter(new TextListAdapter<>(TrainingService.getInstance().getCurrentTraining().getProgressGroups(),
                ProgressGroup::getTitle,
                group -> group.getStatus() == BoxStatus.COMPLETED ? context.getString(R.string.training_completed)
                        : context.getString(R.string.training_progress) + " " + context.getString(R.string.training_percentage_format,
                        group.getPercentage() == null ? 0f : group.getPercentage().floatValue()),
                (group, holder, position) -> QuestionsActivity.startActivity(context, group.getId(), group.getTitle())));
    }
}
