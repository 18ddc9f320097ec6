/*
 * Lists the documents of the training that TrainingService holds as current, using TextListAdapter
 * to show each title with its URL below it. A tap sends an ACTION_VIEW intent for the document's
 * URL, and the system chooses the app that opens it.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.iom_learning_lib.gui.adapter.TextListAdapter;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.TrainingData;

/**
 * The current training's documents; a tap opens one.
 */
public class DocumentsFragment extends Fragment {
    public static DocumentsFragment newInstance() {
        return new DocumentsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The document list is read once, when the view is created, so a current training must be
        // set by then.
        recyclerView.setAdapter(new TextListAdapter<>(TrainingService.getInstance().getCurrentTraining().getTraining().getDocuments(),
                TrainingData.Document::getTitle, TrainingData.Document::getUrl,
                (document, holder, position) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(document.getUrl())))));
        return recyclerView;
    }
}
