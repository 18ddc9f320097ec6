/*
 * Wraps the inflated activity_main layout in one object holding typed references to its floating
 * action button, tab layout, included toolbar and view pager. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up each child by id, then either builds the binding
 * through the private constructor or throws an exception naming the first id it could not find.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ixberia.iom_learning_lib.R;

public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FloatingActionButton fab;
    public final TabLayout tabLayout;
    public final ToolbarBinding toolbarLayout;
    public final ViewPager2 viewPager;

    private ActivityMainBinding(
            ConstraintLayout rootView,
            FloatingActionButton fab,
            TabLayout tabLayout,
            ToolbarBinding toolbarLayout,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.fab = fab;
        this.tabLayout = tabLayout;
        this.toolbarLayout = toolbarLayout;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent-based layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params; attaching is done by addView below, so
        // a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // Any missing view jumps out of the block with its id for the error below.
        int id;
        // Lookups run in field order, so only the first absent view is reported; e.g. with fab
        // present but tabLayout absent, id is left at R.id.tabLayout.
        missingId: {
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // The toolbar comes from an included layout, so its found root is wrapped in its own
            // binding instead of being stored as a plain view.
            ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new ActivityMainBinding((ConstraintLayout) rootView, fab, tabLayout,
                    binding_toolbarLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
