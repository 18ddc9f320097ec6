/*
 * Binds Training entries to RecyclerView rows and filters them in place: rows that fail the title
 * search or the completed filter stay in the adapter but are collapsed to zero height and zero
 * margin. The search text, the last sort mode and the show-completed flag live in fields, so each
 * add re-sorts with the previous choice and each bind re-applies both filters. searchByString and
 * sortBySelection first make the empty-state label visible, and binding any shown row hides it
 * again, so it stays visible only while no shown row is bound.
 */
package com.ixberia.iom_learning_lib.gui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.android_base_lib.gui.adapter.recylcerview.ArrayAdapter;
import com.ixberia.android_base_lib.gui.adapter.recylcerview.OnItemClickListenerAdapter;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ItemTrainingBinding;
import com.ixberia.iom_learning_lib.gui.GuiHelper;
import com.ixberia.iom_learning_lib.model.enums.BoxStatus;
import com.ixberia.iom_learning_lib.model.enums.LearningAlgorithm;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.util.ColorHelper;
import com.ixberia.iom_learning_lib.util.ImageLoader;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TrainingAdapter extends ArrayAdapter<Training, TrainingAdapter.ViewHolder> {

    /**
     * Title filter text, matched case-insensitively as a substring; null means no search filter.
     */
    private String searchBy = null;

    /**
     * Starts as true, so completed trainings are shown until sortBySelection is called with false.
     */
    private boolean lastShowCompleted = true;

    /**
     * Sort mode read by the comparator in sortBySelection; it starts at 0, shortest duration
     * first.
     */
    private int lastSelection = 0;

    /**
     * Passed in by the caller; this adapter only toggles its visibility.
     */
    final TextView emptyText;

    public TrainingAdapter(List<Training> objects,
                           OnItemClickListenerAdapter.OnItemClickListener<Training, ViewHolder> itemClicked, TextView emptyText) {
        super(objects, itemClicked);
        this.emptyText = emptyText;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemTrainingBinding.inflate(getLayoutInflater(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Training item = getItem(position);
        String trainingTitle = item.getTraining().getTitle();
        Context context = holder.binding.trainingRootView.getContext();

        ColorHelper.changeDrawableBackgroundColor(holder.binding.trainingColorView, item.getTraining().getColor());
        holder.binding.trainingTitleView.setText(trainingTitle);
        holder.binding.trainingAlgorithmView.setText(item.getTraining().getLearningAlgorithm().getString(context));
        // The status text depends on the learning algorithm; see getTrainingStatusByAlgorithm.
        holder.binding.trainingStatusView.setText(getTrainingStatusByAlgorithm(context, item));
        holder.binding.trainingRemainingView.setText(getTrainingDaysLeftFromOpenUntil(context, item.getTraining().getOpenUntil()));

        if (item.getTraining().getLogo() != null) {
            ImageLoader.loadRoundedImage(item.getTraining().getLogo(), holder.binding.trainingImageView);
        } else {
            // Set a placeholder image if the logo is null
            ImageLoader.loadRoundedImage(R.mipmap.ic_launcher, holder.binding.trainingImageView);
        }

        // A listener is attached only if one was given, and each bind replaces the previous one
        // with a lambda that captures this row's item and position.
        if (getClickListener() != null) {
            holder.binding.getRoot().setOnClickListener(view -> getClickListener().itemClicked(item, holder, position));
        }

        boolean passedSearch = true;
        boolean passedCompletedFilter;
        boolean isCompleted;

        // Both sides are lowercased, so the search "java" matches the title "Intro to Java".
        if (searchBy != null && !trainingTitle.toLowerCase().contains(searchBy.toLowerCase())) {
            passedSearch = false;
        }

        // With a final exam, only passing it counts as completed; otherwise a training counts as
        // completed when any progress group with a null next id has status COMPLETED.
        if (item.getTraining().isFinalExamEnabled()) {
            isCompleted = item.isFinalExamPassed();
        } else {
            isCompleted = item.getProgressGroups().stream().anyMatch(p -> p.getNextId() == null && p.getStatus() == BoxStatus.COMPLETED);
        }

        // Completed trainings are only shown when showing completed trainings is enabled
        passedCompletedFilter = !isCompleted || lastShowCompleted;

        boolean showTraining = passedSearch && passedCompletedFilter;

        // Adjusting visibility
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.binding.trainingRootView.getLayoutParams();
        // Zero height hides the row while keeping the item in the list, so positions and indices
        // stay unchanged.
        layoutParams.height = showTraining ? RecyclerView.LayoutParams.WRAP_CONTENT : 0;
        layoutParams.topMargin = showTraining
                ? GuiHelper.getPixelsFromDp(context, 8) // 8dp in pixels for margin when training should be shown.
                : 0; // 0 margin when training shouldn't be shown.

        // This only ever hides the label; it is set back to VISIBLE by searchByString and
        // sortBySelection.
        if (showTraining) {
            emptyText.setVisibility(View.GONE);
        }

        // Assigning the params again makes the view request a new layout with the changed height
        // and margin.
        holder.binding.trainingRootView.setLayoutParams(layoutParams);
    }

    /**
     * For CLASSIC, each loop pass overwrites status, so only the last progress group decides the
     * text: the completed string, or the progress label plus its percentage, with a null
     * percentage shown as 0. With no groups it returns null. Every other algorithm reports
     * completed or not completed from the final exam result alone.
     */
    private String getTrainingStatusByAlgorithm(Context context, Training item) {

        if (item.getTraining().getLearningAlgorithm().equals(LearningAlgorithm.CLASSIC)) {
            String status = null;
            for (ProgressGroup progressGroup : item.getProgressGroups()) {
                if (progressGroup.getStatus() == BoxStatus.COMPLETED) {
                    status = context.getResources().getString(R.string.training_completed);
                } else {
                    Float percentage = progressGroup.getPercentage() == null ? 0f : progressGroup.getPercentage().floatValue();
                    status = context.getString(R.string.training_progress) + " " + context.getString(R.string.training_percentage_format, percentage);
                }
            }
            return status;
        } else {
            return context.getResources().getString(item.isFinalExamPassed() ? R.string.training_completed : R.string.training_not_completed);
        }
    }

    /**
     * The day count is truncated and clamped at zero: 36 hours left gives 1 day and a past date
     * gives 0. More than 365 days returns the fixed 365+ string instead of the plural form.
     */
    private String getTrainingDaysLeftFromOpenUntil(Context context, long openUntil) {
        long diff = openUntil - System.currentTimeMillis();

        int daysLeft = (int) Math.max(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS), 0);

        if (daysLeft > 365) {
            return context.getResources().getString(R.string._365plusDays);
        }

        return context.getResources().getQuantityString(R.plurals.plurals_day, daysLeft, daysLeft);
    }

    /**
     * After adding, the list is sorted again with the last mode and flag. This also makes the
     * empty label visible until a shown row is bound.
     */
    @Override
    public void add(Collection<Training> items) {
        super.add(items);
        sortBySelection(lastSelection, lastShowCompleted);
    }

    @Override
    public void add(Training item) {
        super.add(item);
        sortBySelection(lastSelection, lastShowCompleted);
    }


    /**
     * A null argument clears the search, and every row is rebound so the filter is applied again.
     */
    public void searchByString(String searchString) {
        searchBy = searchString;

        emptyText.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }

    /**
     * Sort modes: 0 orders by duration (openUntil minus startDate) shortest first and 1 longest
     * first. 2 orders titles A to Z ignoring case and 3 Z to A, while any other value orders by id
     * descending. showCompleted is only stored here and used during binding.
     */
    public void sortBySelection(int selection, boolean showCompleted) {
        emptyText.setVisibility(View.VISIBLE);
        lastShowCompleted = showCompleted;
        lastSelection = selection;
        // The comparator reads the field that was assigned from selection just above.
        sort((l, r) -> {
            switch (lastSelection) {
                case 3:
                    return -l.getTraining().getTitle().toLowerCase().compareTo(r.getTraining().getTitle().toLowerCase());
                case 2:
                    return l.getTraining().getTitle().toLowerCase().compareTo(r.getTraining().getTitle().toLowerCase());
                case 1:
                    return Long.compare(r.getTraining().getOpenUntil() -  r.getTraining().getStartDate(),
                            l.getTraining().getOpenUntil() -  l.getTraining().getStartDate());
                case 0:
                    return Long.compare(l.getTraining().getOpenUntil() -  l.getTraining().getStartDate(),
                            r.getTraining().getOpenUntil() -  r.getTraining().getStartDate());
                default:
                    return -l.getId().compareTo(r.getId());
            }
        });
    }

    /**
     * Holds the generated binding so onBindViewHolder can reach the row's views without looking
     * them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ItemTrainingBinding binding;

        public ViewHolder(ItemTrainingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
