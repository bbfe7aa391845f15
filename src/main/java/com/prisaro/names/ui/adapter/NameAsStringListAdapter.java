/*
 * Shows names held as plain strings in a RecyclerView list, using the list, originalList and
 * context that come from GenericRecycleAdapter. Each row gets the name, a round icon with its
 * first letter in a color the ColorGenerator picks for that name, and a favourite button tagged
 * with the name. A click is turned from an adapter position into the name and handed to the
 * listener. Filtering keeps the names whose lowercase form starts with the constraint.
 */
package com.prisaro.names.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.R;
import com.prisaro.names.model.Favs;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Adapter for names given as plain strings; the round icon color is derived from the name.
 */
public class NameAsStringListAdapter extends GenericRecycleAdapter<String> {

    private final OnItemClickedListener mListener;
    private final Favs mFavs;
    private final ColorGenerator mGenerator;

    public NameAsStringListAdapter(Context context, List list, Favs favs, ColorGenerator generator, OnItemClickedListener listener) {
        super(context, list);
        mListener = listener;
        mFavs = favs;
        mGenerator = generator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_name, null, false);
        final NameViewHolder nameViewHolder = new NameViewHolder(view, mFavs);
        // The click handler reads the holder's adapter position when the click happens rather than
        // keeping the bind position, and it ignores clicks while the holder has no position, such
        // as during removal.
        view.setOnClickListener(v -> {
            int position = nameViewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                itemClicked(position);
            }
        });
        return nameViewHolder;
    }

    private void itemClicked(int position) {
        String s = list.get(position);
        mListener.onItemClicked(s);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String name = list.get(position);
        NameViewHolder viewHolder = (NameViewHolder) holder;
        viewHolder.text.setText(name);
        // The color is chosen from the name, not from the position, so it does not change as rows
        // move or get recycled.
        int color = mGenerator.getColor(name);
        // The name must be non-empty, because charAt(0) supplies the single letter drawn in the
        // circle.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(Color.BLACK)
                .endConfig()
                .buildRound(String.valueOf(name.charAt(0)), color);
        viewHolder.icon.setImageDrawable(drawable);
        // The favourite button is tagged again on each bind because the holder is reused for
        // different names.
        viewHolder.fav.setTag(name);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected List<String> getFilteredResults(String constraint) {
        List<String> results = new ArrayList<>();
        for (String item : originalList) {
            // Only the item is lowercased, using the default locale, while the constraint is
            // compared as given; for example "Anna" matches "an" but not "An".
            if (item.toLowerCase().startsWith(constraint)) {
                results.add(item);
            }
        }
        Timber.d("getFilteredResults " + results.size());
        return results;
    }

    public interface OnItemClickedListener {
        void onItemClicked(String item);
    }

}
