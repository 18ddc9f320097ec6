/*
 * Keeps a list of items behind a clickable RecyclerView adapter: the list's size is the item
 * count, and each add or sort is followed by notifyDataSetChanged so the view redraws. Subclasses
 * create and bind the view holders.
 */
package com.ixberia.android_base_lib.gui.adapter.recylcerview;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * A clickable RecyclerView adapter over a list of items.
 */
public abstract class ArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends OnItemClickListenerAdapter<T, VH> {
    private final List<T> objects;

    protected ArrayAdapter(List<T> objects, OnItemClickListener<T, VH> clickListener) {
        super(clickListener);
        // A null list becomes an empty one, so getItemCount and add never meet null.
        this.objects = objects != null ? objects : new ArrayList<>();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /**
     * Returns the backing list itself, so changes made through it are not followed by a redraw.
     */
    public List<T> getItems() {
        return objects;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public void add(T item) {
        objects.add(item);
        notifyDataSetChanged();
    }

    public void add(Collection<T> items) {
        objects.addAll(items);
        notifyDataSetChanged();
    }

    public void sort(Comparator<? super T> comparator) {
        objects.sort(comparator);
        notifyDataSetChanged();
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }
}
