package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.ixberia.iom_learning_lib.R;

/**
 * Typed references to the views of item_answer; the root is answerText.
 */
public final class ItemAnswerBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView answerText;

    private ItemAnswerBinding(
            TextView rootView,
            TextView answerText) {
        this.rootView = rootView;
        this.answerText = answerText;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemAnswerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAnswerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAnswerBinding bind(View rootView) {
        TextView answerText = (TextView) rootView;
        return new ItemAnswerBinding(answerText, answerText);
    }
}
