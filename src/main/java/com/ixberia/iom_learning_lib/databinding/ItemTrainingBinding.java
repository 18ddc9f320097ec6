/*
 * Binds the item_training row layout: four text views (title, status, algorithm, remaining), an
 * image view, a plain View named for color, and the row root itself exposed as trainingRootView.
 * Use inflate to create a row or bind on an existing one; bind returns a filled binding or throws
 * naming the first missing id.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixberia.iom_learning_lib.R;

/**
 * Typed references to the views of item_training; the root is trainingRootView.
 */
public final class ItemTrainingBinding implements ViewBinding {
    /**
     * Holds the same object as trainingRootView; getRoot returns it.
     */
    private final LinearLayout rootView;
    public final TextView trainingAlgorithmView;
    public final View trainingColorView;
    public final ImageView trainingImageView;
    public final TextView trainingRemainingView;
    public final LinearLayout trainingRootView;
    public final TextView trainingStatusView;
    public final TextView trainingTitleView;

    private ItemTrainingBinding(
            LinearLayout rootView,
            TextView trainingAlgorithmView,
            View trainingColorView,
            ImageView trainingImageView,
            TextView trainingRemainingView,
            LinearLayout trainingRootView,
            TextView trainingStatusView,
            TextView trainingTitleView) {
        this.rootView = rootView;
        this.trainingAlgorithmView = trainingAlgorithmView;
        this.trainingColorView = trainingColorView;
        this.trainingImageView = trainingImageView;
        this.trainingRemainingView = trainingRemainingView;
        this.trainingRootView = trainingRootView;
        this.trainingStatusView = trainingStatusView;
        this.trainingTitleView = trainingTitleView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTrainingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTrainingBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent but unattached gives the row the parent's layout
        // parameters; RecyclerView view holders pass false because the RecyclerView attaches rows
        // itself.
        View root = inflater.inflate(R.layout.item_training, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTrainingBinding bind(View rootView) {
        int id;
        // Ids are checked in alphabetical field order and id is updated before each lookup, so the
        // exception names the first missing view.
        missingId: {
            id = R.id.trainingAlgorithmView;
            TextView trainingAlgorithmView = ViewBindings.findChildViewById(rootView, id);
            if (trainingAlgorithmView == null) {
                break missingId;
            }

            id = R.id.trainingColorView;
            View trainingColorView = ViewBindings.findChildViewById(rootView, id);
            if (trainingColorView == null) {
                break missingId;
            }

            id = R.id.trainingImageView;
            ImageView trainingImageView = ViewBindings.findChildViewById(rootView, id);
            if (trainingImageView == null) {
                break missingId;
            }

            id = R.id.trainingRemainingView;
            TextView trainingRemainingView = ViewBindings.findChildViewById(rootView, id);
            if (trainingRemainingView == null) {
                break missingId;
            }

            // trainingRootView is not searched for: it is the root view itself, cast to
            // LinearLayout, so it can never be missing and the constructor receives the same
            // object twice.
            LinearLayout trainingRootView = (LinearLayout) rootView;
            id = R.id.trainingStatusView;
            TextView trainingStatusView = ViewBindings.findChildViewById(rootView, id);
            if (trainingStatusView == null) {
                break missingId;
            }

            id = R.id.trainingTitleView;
            TextView trainingTitleView = ViewBindings.findChildViewById(rootView, id);
            if (trainingTitleView == null) {
                break missingId;
            }

            // If the root is not a LinearLayout, the earlier cast to trainingRootView has already
            // failed with ClassCastException.
            return new ItemTrainingBinding((LinearLayout) rootView, trainingAlgorithmView, trainingColorView, trainingImageView, trainingRemainingView, trainingRootView, trainingStatusView, trainingTitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the missing id in package:type/name form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
