/*
 * Holds one click listener for a RecyclerView adapter; the class never calls it itself, so
 * subclasses fetch it through getClickListener and invoke it with the item, holder and position.
 */
package com.ixberia.android_base_lib.gui.adapter.recylcerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter that hands item clicks to a listener.
 */
public abstract class OnItemClickListenerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public interface OnItemClickListener<T, VH> {
        void itemClicked(T item, VH viewHolder, int position);
    }

    private final OnItemClickListener<T, VH> clickListener;

    protected OnItemClickListenerAdapter(OnItemClickListener<T, VH> clickListener) {
        this.clickListener = clickListener;
    }

    public OnItemClickListener<T, VH> getClickListener() {
        return clickListener;
    }
}
