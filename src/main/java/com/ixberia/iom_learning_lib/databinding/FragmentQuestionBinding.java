/*
 * Binds the fragment_question layout: a LinearLayout root with a description area (container,
 * image, text and video player), a RecyclerView, a ScrollView and an included bottom button layout
 * bound through LayoutBottomButtonBinding. Both inflate overloads end in bind, which looks up each
 * view by id and either returns the filled binding or throws naming the first id it could not
 * find.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixberia.iom_learning_lib.R;

/**
 * Typed references to the views of fragment_question, with the bottom button layout it includes.
 */
public final class FragmentQuestionBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a LinearLayout, the type bind casts the given view to.
     */
    private final LinearLayout rootView;
    public final LayoutBottomButtonBinding bottomButtonLayout;
    public final LinearLayout descriptionContainer;
    public final ImageView descriptionImage;
    public final TextView descriptionText;
    public final PlayerView descriptionVideoView;
    public final RecyclerView recyclerView;
    public final ScrollView scrollView;

    private FragmentQuestionBinding(
            LinearLayout rootView,
            LayoutBottomButtonBinding bottomButtonLayout,
            LinearLayout descriptionContainer,
            ImageView descriptionImage,
            TextView descriptionText,
            PlayerView descriptionVideoView,
            RecyclerView recyclerView,
            ScrollView scrollView) {
        this.rootView = rootView;
        this.bottomButtonLayout = bottomButtonLayout;
        this.descriptionContainer = descriptionContainer;
        this.descriptionImage = descriptionImage;
        this.descriptionText = descriptionText;
        this.descriptionVideoView = descriptionVideoView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentQuestionBinding inflate(LayoutInflater inflater) {
        // With no parent the root is inflated detached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added separately, so the parent's layout parameters
        // apply but the view is added at most once, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQuestionBinding bind(View rootView) {
        int id;
        // Views are checked in a fixed order, bottom button first and scroll view last; the id
        // variable is set before each lookup, so breaking out reports the first view that is
        // absent, not all of them.
        missingId: {
            id = R.id.bottomButtonLayout;
            View bottomButtonLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (bottomButtonLayoutView == null) {
                break missingId;
            }
            // The included layout's root is found by its include id and then bound on its own, so
            // a missing button inside it throws from LayoutBottomButtonBinding.bind.
            LayoutBottomButtonBinding bottomButtonLayout = LayoutBottomButtonBinding.bind(bottomButtonLayoutView);

            id = R.id.descriptionContainer;
            LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (descriptionContainer == null) {
                break missingId;
            }

            id = R.id.descriptionImage;
            ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
            if (descriptionImage == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.descriptionVideoView;
            PlayerView descriptionVideoView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionVideoView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other view type fails here
            // with ClassCastException.
            return new FragmentQuestionBinding((LinearLayout) rootView, bottomButtonLayout, descriptionContainer, descriptionImage, descriptionText, descriptionVideoView, recyclerView, scrollView);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
