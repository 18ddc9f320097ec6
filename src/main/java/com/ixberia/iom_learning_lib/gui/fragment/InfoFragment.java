/*
 * Shows the current training's description in a padded TextView inside a ScrollView, both built in
 * code. The description is rendered from HTML through HtmlHelper.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.util.HtmlHelper;

/**
 * The current training's description.
 */
public class InfoFragment extends Fragment {
    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        int margin = getResources().getDimensionPixelSize(R.dimen.margin_default);
        text.setPadding(margin, margin, margin, margin);
        String description = TrainingService.getInstance().getCurrentTraining().getTraining().getDescription();
        // A null description gives empty text rather than being passed to HtmlHelper.
        text.setText(description != null ? HtmlHelper.fromHtml(description) : "");
        // LinkMovementMethod makes the links in the rendered HTML respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(text);
        return scrollView;
    }
}
