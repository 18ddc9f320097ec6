package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixberia.iom_learning_lib.R;

/**
 * Typed references to the views of item_question.
 */
public final class ItemQuestionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView questionText;
    public final PlayerView questionVideoView;

    private ItemQuestionBinding(
            LinearLayout rootView,
            TextView questionText,
            PlayerView questionVideoView) {
        this.rootView = rootView;
        this.questionText = questionText;
        this.questionVideoView = questionVideoView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemQuestionBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemQuestionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.questionText;
            TextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText == null) {
                break missingId;
            }

            id = R.id.questionVideoView;
            PlayerView questionVideoView = ViewBindings.findChildViewById(rootView, id);
            if (questionVideoView == null) {
                break missingId;
            }

            return new ItemQuestionBinding((LinearLayout) rootView, questionText, questionVideoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
