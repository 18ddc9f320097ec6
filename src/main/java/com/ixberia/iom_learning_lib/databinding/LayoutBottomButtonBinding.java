/*
 * Binds the layout_bottom_button layout: a FrameLayout root holding one AppCompatButton. It is
 * used on its own through inflate, or by FragmentQuestionBinding, which finds the include's root
 * and calls bind on it; either way bind throws if the button is absent.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixberia.iom_learning_lib.R;

/**
 * Typed references to the views of layout_bottom_button.
 */
public final class LayoutBottomButtonBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppCompatButton bottomButton;

    private LayoutBottomButtonBinding(
            FrameLayout rootView,
            AppCompatButton bottomButton) {
        this.rootView = rootView;
        this.bottomButton = bottomButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutBottomButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutBottomButtonBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent's layout parameters still apply, then added only when
        // attachToParent asks for it.
        View root = inflater.inflate(R.layout.layout_bottom_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutBottomButtonBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bottomButton;
            AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomButton == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new LayoutBottomButtonBinding((FrameLayout) rootView, bottomButton);
        }
        // Only one id is checked, so a failure here always names bottomButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
