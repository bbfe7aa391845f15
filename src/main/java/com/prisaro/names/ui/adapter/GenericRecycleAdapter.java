package com.prisaro.names.ui.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the name list adapters: list holds the rows shown and originalList every row, so a
 * filter can narrow the list and an empty filter brings all rows back.
 */
public abstract class GenericRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    protected final Context context;
    protected List<T> list;
    /**
     * Never reassigned: publishResults swaps only list, so every row stays reachable for the next
     * filter.
     */
    protected final List<T> originalList;

    /**
     * Both lists start as the caller's list itself, so rows the caller adds to it later are shown
     * and filtered too.
     */
    public GenericRecycleAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.originalList = list;
    }

    public List<T> getItems() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the rows of originalList that match the lower-cased constraint; adapters that
     * support filtering override it, the default keeps every row.
     */
    protected List<T> getFilteredResults(String constraint) {
        return originalList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.length() == 0) {
                    results.values = originalList;
                } else {
                    // toLowerCase uses the default locale; getFilteredResults has to lower-case
                    // the row text the same way for matches to work.
                    results.values = getFilteredResults(constraint.toString().toLowerCase());
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering runs on the Filter's worker thread, and publishResults on the
                // UI thread, so list only ever changes on the UI thread.
                list = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
