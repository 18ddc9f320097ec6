/*
 * Binds the activity_questions layout: a LinearLayout root holding a content FrameLayout and an
 * included toolbar, bound in turn through ToolbarBinding. Either inflate the layout or wrap an
 * existing view with bind; both paths end in bind, which throws if a required view is absent.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixberia.iom_learning_lib.R;

/**
 * Typed references to the views of activity_questions.
 */
public final class ActivityQuestionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout content;
    public final ToolbarBinding toolbarLayout;

    private ActivityQuestionsBinding(
            LinearLayout rootView,
            FrameLayout content,
            ToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.content = content;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityQuestionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityQuestionsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout parameters without
        // adding the view; it is then added by hand only when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_questions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityQuestionsBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break out of this block leaves the id
        // of the first missing view for the error message.
        missingId: {
            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayoutView == null) {
                break missingId;
            }
            ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayoutView);

            return new ActivityQuestionsBinding((LinearLayout) rootView, content, toolbarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
