/*
 * Generic RecyclerView adapter, built on the base library's ArrayAdapter, that shows each item in
 * the platform's two-line list row. The two functions turn an item into its title and subtitle
 * when the row is bound. A tap passes the item, the holder and the position to the optional click
 * listener.
 */
package com.ixberia.iom_learning_lib.gui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.android_base_lib.gui.adapter.recylcerview.ArrayAdapter;

import java.util.List;
import java.util.function.Function;

/**
 * Lists items in two lines of text (android.R.layout.simple_list_item_2).
 */
public class TextListAdapter<T> extends ArrayAdapter<T, TextListAdapter.ViewHolder> {
    private final Function<T, CharSequence> title;
    private final Function<T, CharSequence> subtitle;

    public TextListAdapter(List<T> items, Function<T, CharSequence> title, Function<T, CharSequence> subtitle,
                           OnItemClickListener<T, ViewHolder> clickListener) {
        super(items, clickListener);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new ViewHolder(getLayoutInflater(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = getItem(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(title.apply(item));
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(subtitle.apply(item));
        // With no listener, no click handler is set.
        if (getClickListener() != null) {
            // The position is captured when the row is bound.
            holder.itemView.setOnClickListener(view -> getClickListener().itemClicked(item, holder, position));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(android.view.View itemView) {
            super(itemView);
        }
    }
}
